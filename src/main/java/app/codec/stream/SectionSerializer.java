/*
 * Builds command frames from the Chainable bound by setSection. Each method reads that section as
 * the encoder type of its group, takes a header from it and, where there is data, passes the
 * encoder's template with the header to Frames.join. setSection must run before any write, and the
 * bound section must be of the type the called method reads it as, so one binding serves one group
 * until it is rebound. Methods without intent return the header alone; those with intent append
 * the template only when it is true.
 */
package app.codec.stream;

import app.card.commands.Chainable;
import app.card.commands.OptionCommands;
import app.card.commands.PaymentCommands;
import app.card.commands.PinTemplateEncoder;
import app.card.commands.ProfileCommands;
import app.card.commands.TagListEncoder;
import app.card.commands.TemplateTlvBuilder;
import protocol.util.HexUtil;

import java.util.HashMap;

/**
 * Writes a command through the bound section: the header of the command, then, when there is
 * data (intent true), the section's template. Each group of writers needs its own section type:
 * Table* contact (TemplateTlvBuilder), Data* contactless (TagListEncoder), Index* smart card
 * (PinTemplateEncoder), Strings* card detection (ProfileCommands), Chunk* data reads
 * (OptionCommands), Block* crypto (PaymentCommands).
 */
public class SectionSerializer {
    /**
     * Null until setSection, so any write before that throws a NullPointerException at
     * section.self().
     */
    private Chainable section = null;

    /**
     * Rebinding changes the section for every later write; frames already returned are left as
     * they are.
     */
    public void setSection(Chainable section) {
        this.section = section;
    }

    // Contact (39 xx)

    // Table command: 39 04 00 00, then the prefixed template
    public byte[] writeTableData(HashMap<String, byte[]> entries) {
        TemplateTlvBuilder builder = section.self();
        // There is no intent flag here: wrapEntriesPrefixed is called on every call, whatever
        // entries holds.
        return Frames.join(builder.headerType4(), builder.wrapEntriesPrefixed(entries));
    }

    // End transaction: 39 15 00 00
    public byte[] writeTablesHead() {
        TemplateTlvBuilder builder = section.self();
        // Header only; the end-transaction frame carries no body.
        return builder.headerType21();
    }

    // Exit framework: 39 00 00 01
    public byte[] writeTablesTail() {
        TemplateTlvBuilder builder = section.self();
        return builder.headerOn();
    }

    // Init framework: 39 00 00 00
    public byte[] writeTablesBody() {
        TemplateTlvBuilder builder = section.self();
        return builder.headerOff();
    }

    // Continue offline: 39 11 00 00
    public byte[] writeTablesSection(boolean intent, HashMap<String, byte[]> entries) {
        TemplateTlvBuilder builder = section.self();
        // With intent false the entries are never read and the frame is the header alone.
        return Frames.join(builder.headerType17(), intent ? builder.wrapEntriesB(entries) : null);
    }

    // Continue online: 39 12 00 00, long length form for host data and scripts
    public byte[] writeTableFooter(boolean intent, HashMap<String, byte[]> entries) {
        TemplateTlvBuilder builder = section.self();
        // The online step uses wrapEntriesLong while the offline step, writeTablesSection, uses
        // wrapEntriesB, so the two continuations build their bodies differently.
        return Frames.join(builder.headerType18(), intent ? builder.wrapEntriesLong(entries) : null);
    }

    // Start transaction: 39 10 00 00
    public byte[] writeTableIndex(boolean intent, HashMap<String, byte[]> entries) {
        TemplateTlvBuilder builder = section.self();
        // The start step uses a third builder, wrapEntriesC, so each of start, offline and online
        // has its own body format.
        return Frames.join(builder.headerType16(), intent ? builder.wrapEntriesC(entries) : null);
    }

    // Contactless (40 xx)

    // Table command: 40 04 00 00, then the prefixed template
    public byte[] writeDataRecords(HashMap<String, byte[]> entries) {
        TagListEncoder encoder = section.self();
        // Like writeTableData, this always appends its template, here from encodeTaggedTemplate.
        return Frames.join(encoder.headerType4(), encoder.encodeTaggedTemplate(entries));
    }

    // End transaction: 40 15 00 00
    public byte[] writeDataHead() {
        TagListEncoder encoder = section.self();
        return encoder.headerType21();
    }

    // Exit framework: 40 00 00 01
    public byte[] writeDataTail() {
        TagListEncoder encoder = section.self();
        return encoder.headerDefault();
    }

    // Init framework: 40 00 00 00
    public byte[] writeDataFooter() {
        TagListEncoder encoder = section.self();
        return encoder.headerDefaultZero();
    }

    // Continue offline: 40 11 00 00
    public byte[] writeDataBlock(boolean intent, HashMap<String, byte[]> entries) {
        TagListEncoder encoder = section.self();
        // Offline, online and start bodies come from three different TagListEncoder templates, in
        // the same pattern as the contact group.
        return Frames.join(encoder.headerType17(), intent ? encoder.encodeTemplateLast(entries) : null);
    }

    // Continue online: 40 12 00 00, long length form for host data and scripts
    public byte[] writeDataIndex(boolean intent, HashMap<String, byte[]> entries) {
        TagListEncoder encoder = section.self();
        return Frames.join(encoder.headerType18(), intent ? encoder.encodeLongTemplate(entries) : null);
    }

    // Start transaction: 40 10 00 00
    public byte[] writeDataEnd(boolean intent, HashMap<String, byte[]> entries) {
        TagListEncoder encoder = section.self();
        return Frames.join(encoder.headerType16(), intent ? encoder.encodeTemplateOther(entries) : null);
    }

    // Smart card (41 xx)

    // Enable: 41 00 00 00
    public byte[] writeIndexHead() {
        PinTemplateEncoder encoder = section.self();
        // Enable and disable differ only in the header chosen, and neither takes data.
        return encoder.headerWithDefaultParam();
    }

    // Disable: 41 00 00 01
    public byte[] writeIndexTail() {
        PinTemplateEncoder encoder = section.self();
        return encoder.headerWithZeroParam();
    }

    // Activate: 41 01 00 00
    public byte[] writeIndexFooter() {
        PinTemplateEncoder encoder = section.self();
        return encoder.headerType65_1();
    }

    // Deactivate: 41 02 00 00
    public byte[] writeIndexEnd() {
        PinTemplateEncoder encoder = section.self();
        return encoder.headerType65_2();
    }

    // Detect: 41 04 00 00, then the payload template
    public byte[] writeIndexBody(boolean intent, byte[] payload) {
        PinTemplateEncoder encoder = section.self();
        // The body is a raw byte array, not tag entries; writeIndexBody(false, p) returns the
        // header and never reads p.
        return Frames.join(encoder.headerType65_4(), intent ? encoder.encodeWithPayload(payload) : null);
    }

    // Card detection (23 xx)

    // Enable: 23 00 00 00
    public byte[] writeStringsHead() {
        ProfileCommands commands = section.self();
        return commands.defaultFrameFlag0();
    }

    // Disable: 23 00 00 01
    public byte[] writeStringsTail() {
        ProfileCommands commands = section.self();
        return commands.defaultFrameFlag1();
    }

    // Detection: 23 01 00 FF
    public byte[] writeStringsBody(boolean intent, HashMap<String, byte[]> entries) {
        ProfileCommands commands = section.self();
        // Detection pairs resetFrame with wrapEntries and removal pairs statusFrame with
        // wrapEntriesPlain, so the two bodies are built differently.
        return Frames.join(commands.resetFrame(), intent ? commands.wrapEntries(entries) : null);
    }

    // Removal: 23 02 00 00
    public byte[] writeStringsFooter(boolean intent, HashMap<String, byte[]> entries) {
        ProfileCommands commands = section.self();
        return Frames.join(commands.statusFrame(), intent ? commands.wrapEntriesPlain(entries) : null);
    }

    // Data reads (29 xx)

    // Clear card data: 29 04 00 00
    public byte[] writeChunkHead() {
        OptionCommands commands = section.self();
        // Header only; clearing card data takes no entries.
        return commands.fourFrame();
    }

    // Fetch transaction tags: 29 00 00 00
    public byte[] writeChunkBody(boolean intent, HashMap<String, byte[]> entries) {
        OptionCommands commands = section.self();
        return Frames.join(commands.zeroFrame(), intent ? commands.wrapEntries(entries) : null);
    }

    // 29 01 00 00
    public byte[] writeChunkIndex(boolean intent, HashMap<String, byte[]> entries) {
        OptionCommands commands = section.self();
        // The three reads from 29 01 to 29 03 each wrap their entries differently: padded, grouped
        // and the alternate grouped form.
        return Frames.join(commands.oneFrame(), intent ? commands.wrapEntriesPadded(entries) : null);
    }

    // 29 02 00 00
    public byte[] writeChunkFooter(boolean intent, HashMap<String, byte[]> entries) {
        OptionCommands commands = section.self();
        return Frames.join(commands.lineFrame(), intent ? commands.wrapEntriesGrouped(entries) : null);
    }

    // 29 03 00 00
    public byte[] serializeChunks(boolean intent, HashMap<String, byte[]> entries) {
        OptionCommands commands = section.self();
        return Frames.join(commands.infoFrame(), intent ? commands.wrapEntriesGroupedAlt(entries) : null);
    }

    // Crypto (70 xx)

    // Open: 70 00 00 00, then the host name
    public byte[] writeBlocksName(boolean intent, String name) {
        PaymentCommands commands = section.self();
        // The name is turned into bytes by HexUtil.stringToBytes only when intent is true; with
        // intent false it is never read and may be null.
        return Frames.join(commands.emptyFrame(), intent ? commands.wrapPayloadQ(HexUtil.stringToBytes(name)) : null);
    }

    // Close: 70 01 00 00, then the handle
    public byte[] writeBlocksHead(boolean intent, byte[] handle) {
        PaymentCommands commands = section.self();
        // Close and key inventory take the same kind of handle but wrap it with different
        // builders, wrapPayloadR here and wrapPayloadRAlt in writeBlocksBody.
        return Frames.join(commands.queryFrame(), intent ? commands.wrapPayloadR(handle) : null);
    }

    // Key inventory: 70 07 00 00, then the handle
    public byte[] writeBlocksBody(boolean intent, byte[] handle) {
        PaymentCommands commands = section.self();
        return Frames.join(commands.lockFrame(), intent ? commands.wrapPayloadRAlt(handle) : null);
    }

    // Key set: 70 08 00 00
    public byte[] serializeBlocks(boolean intent, HashMap<String, byte[]> entries) {
        PaymentCommands commands = section.self();
        // Key set and encrypted PIN both take tag entries, wrapped by wrapEntries here and by
        // wrapEntriesPlain in writeBlockRecords.
        return Frames.join(commands.closeFrame(), intent ? commands.wrapEntries(entries) : null);
    }

    // Encrypted PIN: 70 09 00 00
    public byte[] writeBlockRecords(boolean intent, HashMap<String, byte[]> entries) {
        PaymentCommands commands = section.self();
        // As in the other methods with intent, false gives the header alone and leaves entries
        // unread.
        return Frames.join(commands.pollFrame(), intent ? commands.wrapEntriesPlain(entries) : null);
    }
}
