/*
 * Frame description with a fixed 40-byte binary form: six ints (width, height, timestamp, type,
 * frame rate, video flag) followed by four line-size ints, so 6×4 + 4×4 = 40. Instances are filled
 * by byteBufferToObject or by the setters and written back by objectToByteBuffer in the same
 * order. Byte order comes from the buffer on read and from the caller's argument on write.
 */
package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FRAME_INFO extends AbstractDataSerialBase
{
    public static final int SIZE = 40;
    /**
     * Sets how many line-size ints the binary form carries, both when reading and when writing.
     */
    static final int YUV_ARY_LENGTH = 4;
    int nFrameRate;
    int nHeight;
    int nIsVideo;
    int nLineSize[];
    int nTimestamp;
    int nType;
    int nWidth;

    public static Object createObjectByByteBuffer(ByteBuffer buf)
    {
        // Even this empty constructor runs the superclass constructor, which builds and configures
        // an XStream for each instance.
        return (new FRAME_INFO()).byteBufferToObject(buf);
    }

    public FRAME_INFO()
    {
    }

    @Override
    public Object byteBufferToObject(ByteBuffer buf)
    {
        nWidth = buf.getInt();
        nHeight = buf.getInt();
        nTimestamp = buf.getInt();
        nType = buf.getInt();
        nFrameRate = buf.getInt();
        nIsVideo = buf.getInt();
        // A new array is allocated on every read, so an array returned earlier by getnLineSize is
        // not overwritten.
        nLineSize = new int[YUV_ARY_LENGTH];
        for(int idx = 0; idx < YUV_ARY_LENGTH; idx++)
            nLineSize[idx] = buf.getInt();

        return this;
    }

    public int getnFrameRate()
    {
        return nFrameRate;
    }

    public int getnHeight()
    {
        return nHeight;
    }

    public int getnIsVideo()
    {
        return nIsVideo;
    }

    /**
     * Returns the internal array, so changes by the caller alter this object and what it later
     * writes.
     */
    public int[] getnLineSize()
    {
        return nLineSize;
    }

    public int getnTimestamp()
    {
        return nTimestamp;
    }

    public int getnType()
    {
        return nType;
    }

    public int getnWidth()
    {
        return nWidth;
    }

    @Override
    public ByteBuffer objectToByteBuffer(ByteOrder order)
    {
        // A default-constructed object has a null nLineSize, and this loop then throws; at least
        // four entries must be set first.
        ByteBuffer buf = ByteBuffer.allocate(SIZE);
        buf.order(order);
        buf.putInt(nWidth);
        buf.putInt(nHeight);
        buf.putInt(nTimestamp);
        buf.putInt(nType);
        buf.putInt(nFrameRate);
        buf.putInt(nIsVideo);
        for(int idx = 0; idx < YUV_ARY_LENGTH; idx++)
            buf.putInt(nLineSize[idx]);

        buf.rewind();
        return buf;
    }

    public void setnFrameRate(int nFrameRate)
    {
        this.nFrameRate = nFrameRate;
    }

    public void setnHeight(int nHeight)
    {
        this.nHeight = nHeight;
    }

    public void setnIsVideo(int nIsVideo)
    {
        this.nIsVideo = nIsVideo;
    }

    public void setnLineSize(int nLineSize[])
    {
        // Stores the caller's array by reference; fewer than four entries makes objectToByteBuffer
        // and toString throw ArrayIndexOutOfBoundsException.
        this.nLineSize = nLineSize;
    }

    public void setnTimestamp(int nTimestamp)
    {
        this.nTimestamp = nTimestamp;
    }

    public void setnType(int nType)
    {
        this.nType = nType;
    }

    public void setnWidth(int nWidth)
    {
        this.nWidth = nWidth;
    }

    @Override
    public int sizeOf()
    {
        // Equals the byte count that objectToByteBuffer writes, so a caller can size reads from
        // it.
        return SIZE;
    }

    @Override
    public String toString()
    {
        // Prints "null" for each line-size slot while the array is unset.
        return new StringBuffer().append("{FRAME_INFO:[nWidth=").append(nWidth).append(",").append("nHeight=").append(nHeight).append(",").append("nTimestamp=").append(nTimestamp).append(",").append("nType=").append(nType).append(",").append("nFrameRate=").append(nFrameRate).append(",").append("nIsVideo=").append(nIsVideo).append(",").append("(nLineSize[0]=").append(nLineSize != null ? nLineSize[0] : "null").append("/nLineSize[1]=").append(nLineSize != null ? nLineSize[1] : "null").append("/nLineSize[2]=").append(nLineSize != null ? nLineSize[2] : "null").append("/nLineSize[3]=").append(nLineSize != null ? nLineSize[3] : "null").append(")]}").toString();
    }
}
