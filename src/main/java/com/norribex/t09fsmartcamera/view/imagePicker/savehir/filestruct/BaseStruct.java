/*
 * Base for fixed-layout binary records built on javolution. Fields are packed with no alignment
 * padding and read in little-endian order. UnStruct binds a byte array, after which the field
 * getters and setters work on that buffer. Struct2ByteArray copies size() bytes back out.
 */
package com.norribex.t09fsmartcamera.view.imagePicker.savehir.filestruct;

import android.util.Log;

import javolution.io.Struct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BaseStruct extends Struct
{

    @Override
    public ByteOrder byteOrder()
    {
        Log.d("Colin", "byteOrder() ");
        return ByteOrder.LITTLE_ENDIAN;
    }

    @Override
    public boolean isPacked()
    {
        return true;
    }

    public void UnStruct(byte[] Data)
    {
        // Input shorter than the struct is copied into a zero-filled buffer of size() bytes, so
        // later fields read as 0. For example, with size() 10 and 4 data bytes, bytes 4 to 9 stay
        // zero. Writes then go to the copy, not to Data.
        if (Data.length < size())
        {
            byte[] lTempData = new byte[size()];
            System.arraycopy(Data, 0, lTempData, 0, Data.length);
            ByteBuffer lByteBuffer2 = ByteBuffer.wrap(lTempData);
            lByteBuffer2.order(ByteOrder.LITTLE_ENDIAN);
            setByteBuffer(lByteBuffer2, 0);
        } else
        {
            ByteBuffer lByteBuffer = ByteBuffer.wrap(Data);
            lByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            setByteBuffer(lByteBuffer, 0);
        }


    }

    /**
     * Offset is a start offset into Data and must not exceed Data.length.
     */
    public void UnStruct(byte[] Data, int Offset)
    {
        // Same padding, copying from Offset. With 20 bytes, Offset 16 and size() 10, bytes 16 to
        // 19 land at 0 to 3.
        if ((Data.length - Offset) < size())
        {
            byte[] lTempData = new byte[size()];
            System.arraycopy(Data, Offset, lTempData, 0, Data.length - Offset);
            ByteBuffer lByteBuffer = ByteBuffer.wrap(lTempData);
            lByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            setByteBuffer(lByteBuffer, 0);
        } else
        {
            // The struct views the caller's array at Offset, so setters change Data itself.
            ByteBuffer lByteBuffer = ByteBuffer.wrap(Data);
            lByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            setByteBuffer(lByteBuffer, Offset);
        }

    }

    public ByteBuffer toByteBuffer()
    {

        return getByteBuffer();
    }

    public byte[] Struct2ByteArray()
    {
        ByteBuffer byteBuffer = toByteBuffer();
        // Starts at the struct's buffer position, which is the Offset given to UnStruct.
        return bytebuffer2ByteArray(byteBuffer, getByteBufferPosition(), size());

    }

    private static byte[] bytebuffer2ByteArray(ByteBuffer buffer, int offset, int len) {
        // The struct's size() bytes from its own offset, read with absolute gets: the numeric
        // setters write at absolute offsets and leave the buffer's position where it was.
        byte[] bytes = new byte[len];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = buffer.get(offset + i);
        }
        return bytes;
    }

}
