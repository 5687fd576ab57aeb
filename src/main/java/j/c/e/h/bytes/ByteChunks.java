/*
 * Splits a byte array into an ordered list of fixed-size chunks, with any shorter remainder as the
 * final chunk; an empty buffer yields an empty list.
 */
package j.c.e.h.bytes;

import java.util.ArrayList;

public class ByteChunks
{

    // Splits the buffer into consecutive chunks of at most size bytes.
    public static ArrayList<byte[]> split(byte[] buffer, int size)
    {
        int length = buffer.length;

        ArrayList<byte[]> list = new ArrayList<>();

        int offset = 0, position = 0;

        // Example: 10 bytes with size 4 gives chunks of 4, 4 and 2 bytes; 8 bytes gives exactly
        // two 4-byte chunks and no empty tail.
        while(length != 0)
        {
            if(length < size)
            {
                byte[] chunk = new byte[length];
                System.arraycopy(buffer, offset, chunk, 0, length);
                // Setting length to zero ends the loop after the remainder.
                list.add(position, chunk );
                length = 0;
            }
            else
            {
                byte[] chunk = new byte[size];
                System.arraycopy(buffer, offset, chunk, 0, size);
                list.add(position, chunk);
                length = length - size;
                offset = offset + size;
                position = position + 1;
            }
        }

        return list;

    }

}
