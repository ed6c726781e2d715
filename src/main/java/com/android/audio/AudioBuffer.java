/*
 * Holds audio bytes with their valid length, either sharing or copying the caller's array, and
 * prints them as a bracketed list of byte values.
 */
package com.android.audio;

import java.nio.ByteBuffer;

/**
 * <p>
 * 音频数据。需用的字段主要有：
 * <ol>
 * <li>mDataLen 音频数据长度</li>
 * <li>mAudioBuf 音频数据</li>
 * </ol>
 * </p>
 */
public class AudioBuffer {

	// 音频数据长度
	public int mDataLen = 0;

	// 音频数据缓存
	public byte[] mAudioBuf = null;

	// 构造函数
	public AudioBuffer(byte[] Buf,int nDataLen)
	{
		mAudioBuf = Buf;
		mDataLen = nDataLen;
	}
	
	public AudioBuffer(byte[] Buf,int nDataLen, boolean isDivide)
	{
        // Copying makes an array of exactly nDataLen bytes, so later writes to Buf don't reach
        // this buffer; otherwise both share one array.
        if (isDivide) {
            ByteBuffer mBuf = ByteBuffer.allocate(nDataLen);
            mBuf.put(Buf, 0, nDataLen);
            mAudioBuf = mBuf.array();
        } else {
            mAudioBuf = Buf;
        }
		mDataLen = nDataLen;
	}

	@Override
	public String toString()
	{
		StringBuffer Text = new StringBuffer();

		Text.append("AudioBuffer@[");
		Text.append("mDataLen=").append(mDataLen).append(",");
		Text.append("mAudioBuf=").append(bytes2String(mAudioBuf));
		Text.append("]");

		return Text.toString();
	}

	/**
	 * 将字节数组转换成显示的数好字向量
	 * 
	 * @param b
	 *            输入的数据
	 * @return 数据字向量
	 */
	public static String bytes2String(byte[] b)
	{
		if (null == b)
		{
			return "";
		}

		// 创建字符串
		StringBuffer Text = new StringBuffer();

		// 生成字符串
		Text.append("[");
		for (byte bit : b)
		{
			Text.append(Byte.toString(bit)).append(",");
		}
		// The extra comma is stripped together with the last one by the regex below: bytes 1 and 2
		// give "[1,2,,]", which becomes "[1,2]"; an empty array gives "[,]", which becomes "[]".
		Text.append(",]");

		// 返回结果
		return Text.toString().replaceAll(",?,]$", "]");
	}
}
