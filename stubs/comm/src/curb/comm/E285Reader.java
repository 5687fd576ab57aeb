/*
 * Stand-in for the E285 card reader, written for this project: the phone has Bluetooth on and the reader paired
 * (PairedAdapter), each connection to it gets a serial-port link of its own (Link), and the reader answers every
 * command frame the comm library writes (see ShadowVFICommChannel) over the current link with a plain answer
 * computed from the command: status 90 00, and for the reads the app makes while the reader gets ready its
 * serial number, software version, a crypto handle and a key inventory with one injected DUKPT key. A card
 * transaction meets a plain simulated tap: card detection finds a contactless card, whose transaction asks to
 * go online, whose data read gives the card's track 2 (not encrypted), and whose online step completes when
 * the host's result the app passes on approves. Every other command just succeeds.
 */
package curb.comm;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public final class E285Reader {
    public static final String NAME = "e285-275000701";
    public static final String ADDRESS = "00:07:80:E2:85:01";
    /** As the reader reports it (tag F2): dashes and a closing NUL, which the app drops. */
    public static final String SERIAL = "275-000-701";
    static final String VERSION = "4.5.2";
    static final long ANSWER_MILLIS = 200;
    static final String KEYS = "{\"Keys\":[{\"KeySet\":1,\"DUKPT\":{\"injected\":\"yes\",\"slot_id\":0}}]}";
    /** The tapped card's track 2 equivalent data, which the reader gives, unencrypted, as the card's encrypted data. */
    static final byte[] TRACK2 = "4761739001010010=25122011143804400000".getBytes(StandardCharsets.US_ASCII);
    /** The card data as the app sends it to the card host (Base64). */
    public static final String CARD_DATA = Base64.getEncoder().encodeToString(TRACK2);

    /** Answers go out in order from one thread that lives as long as the process, as a device's link would. */
    private static final BlockingQueue<Runnable> outgoing = new LinkedBlockingQueue<>();
    private static final List<String> received = new CopyOnWriteArrayList<>();
    private static OutputStream link;

    static {
        Thread sender = new Thread(() -> {
            while (true) {
                try {
                    outgoing.take().run();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "e285-reader");
        sender.setDaemon(true);
        sender.start();
    }

    private E285Reader() {
    }

    static synchronized void receive(byte[] frame) {
        // A single byte is the app's ACK of an answer; anything not in the comm library's outer packet is dropped.
        if (frame.length < 12 || frame[0] != (byte) 0xFF || frame[1] != 0x5A) {
            return;
        }
        // Outer packet: FF 5A 'd' '2', four hex digits of length, then a frame: 02 41, two bytes of length, the command.
        byte[] command = new byte[((frame[10] & 0xFF) << 8) | (frame[11] & 0xFF)];
        System.arraycopy(frame, 12, command, 0, command.length);
        received.add(hex(command));
        send(answer(command));
    }

    /** The commands the reader got, in order, as upper-case hex: what a test looks at, as at the backend's log. */
    public static List<String> commands() {
        return new ArrayList<>(received);
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02X", b));
        }
        return text.toString();
    }

    static synchronized void hangUp() {
        OutputStream closing = link;
        link = null;
        if (closing != null) {
            outgoing.add(() -> {
                try {
                    closing.close();
                } catch (IOException ignored) {
                    // already closed
                }
            });
        }
    }

    private static synchronized void send(byte[] answer) {
        OutputStream to = link;
        if (to != null) {
            outgoing.add(() -> {
                try {
                    // A reader takes a moment to carry out a command; the app starts waiting for the answer
                    // only once its write has returned.
                    Thread.sleep(ANSWER_MILLIS);
                    to.write(answer);
                    to.flush();
                } catch (IOException | InterruptedException ignored) {
                    // the app closed its end
                }
            });
        }
    }

    /** 90 00 (or the card's status), with the fields the app reads after the reads of the reader's identity, keys and card. */
    static byte[] answer(byte[] command) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int code = ((command[0] & 0xFF) << 8) | (command[1] & 0xFF);
        out.write(0x90);
        // The tapped card's contactless transaction asks to go online (90 E2); online, it completes (90 E3)
        // when the host's result the app passes on (tag DF50) is 01, and declines (90 E4) otherwise.
        out.write(code == 0x4011 ? 0xE2 : code == 0x4012 ? (hex(command).contains("DF500101") ? 0xE3 : 0xE4) : 0x00);
        switch (code) {
            case 0x2003: // serial number
                tlv(out, "F2", (SERIAL + "\0").getBytes(StandardCharsets.US_ASCII));
                break;
            case 0x2002: // software version, by component
                tlv(out, "DFA00E", "SDI Server".getBytes(StandardCharsets.US_ASCII));
                tlv(out, "DFA00F", VERSION.getBytes(StandardCharsets.US_ASCII));
                break;
            case 0x7000: // crypto open: the handle
                tlv(out, "DFA401", new byte[]{0, 0, 0, 1});
                break;
            case 0x7007: // key inventory
                tlv(out, "DFA40E", KEYS.getBytes(StandardCharsets.US_ASCII));
                break;
            case 0x2301: // card detection: a contactless card (technology 04) is tapped
                tlv(out, "DFA108", new byte[]{0x04});
                break;
            case 0x2901: // the card's encrypted data
                tlv(out, "DFA125", TRACK2);
                break;
            default:
                break;
        }
        return frame(out.toByteArray());
    }

    private static void tlv(ByteArrayOutputStream out, String tag, byte[] value) {
        for (int i = 0; i < tag.length(); i += 2) {
            out.write(Integer.parseInt(tag.substring(i, i + 2), 16));
        }
        if (value.length > 0x7F) {
            out.write(0x81);
        }
        out.write(value.length);
        out.write(value, 0, value.length);
    }

    /** 02 41, the length, the answer, 03, and a CRC-16 (polynomial 0x1021, start 0) of all before it. */
    private static byte[] frame(byte[] answer) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x02);
        out.write(0x41);
        out.write(answer.length >> 8);
        out.write(answer.length);
        out.write(answer, 0, answer.length);
        out.write(0x03);
        int crc = 0;
        for (byte b : out.toByteArray()) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        out.write(crc >> 8 & 0xFF);
        out.write(crc & 0xFF);
        return out.toByteArray();
    }

    private static synchronized void link(OutputStream to) {
        link = to;
    }

    static BluetoothDevice device() {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(ADDRESS);
        ((ShadowBluetoothDevice) Shadow.extract(device)).setName(NAME);
        return device;
    }

    /** The phone's Bluetooth: on, with the reader paired. */
    @Implements(BluetoothAdapter.class)
    public static class PairedAdapter extends ShadowBluetoothAdapter {
        @Implementation
        @Override
        protected boolean isEnabled() {
            return true;
        }

        @Implementation
        @Override
        protected Set<BluetoothDevice> getBondedDevices() {
            Set<BluetoothDevice> bonded = new HashSet<>(super.getBondedDevices());
            bonded.add(device());
            return bonded;
        }
    }

    /** A serial-port socket of its own for each connection to the reader; its input is the reader's answers. */
    @Implements(BluetoothDevice.class)
    public static class Link extends ShadowBluetoothDevice {
        @RealObject
        private BluetoothDevice real;

        @Implementation
        @Override
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            if (!ADDRESS.equals(real.getAddress())) {
                return super.createRfcommSocketToServiceRecord(uuid);
            }
            BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
            link(((ShadowBluetoothSocket) Shadow.extract(socket)).getInputStreamFeeder());
            return socket;
        }
    }
}
