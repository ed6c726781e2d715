/*
 * Wraps Android MediaCodec hardware decoding of H.264 or HEVC packets behind a static table of up
 * to 16 instances addressed by integer handle. A caller takes a handle from NewDecoder, then
 * passes packets to Decode, which returns decoded bytes, or to InputData, which renders frames to
 * the SurfaceTexture set by SetSurfacTexture; DestoryDecoder closes the codec and frees the slot.
 * Each packet's params array is copied before use, and decoding begins only after a packet whose
 * params mark a key frame with a positive size. The codec is built lazily on that packet, trying
 * several color formats until one produces output within about a second.
 */
package com.lib.decoder;

import android.annotation.SuppressLint;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

@SuppressLint("NewApi")
public class XMediaDec 
{

    static  final String	TAG = "DEC_LOG";
    static	final int		N_MAX_DECODER_SIZE = 16;
    /**
     * Slot table whose index is the handle; NewDecoder and DestoryDecoder lock on this array,
     * while the static Decode reads it without the lock.
     */
    static	XMediaDec		s_dec[] = new XMediaDec[N_MAX_DECODER_SIZE];
    
    public	final	static	int		E_DEC_OK						//解码正常
    																	= 0;

    public	final	static	int		E_DEC_ERROR_INIT				//初始化错误
									= -1000;
    public	final	static	int		E_DEC_ERROR_START				//启动错误
																	= -1;
    public	final	static	int		E_DEC_ERROR_GET_INPUT			//获取输入错误
																	= -2;
    public	final	static	int		E_DEC_ERROR_INPUT				//数据输入错误
																	= -3;
    public	final	static	int		E_DEC_ERROR_OUTPUT				//获取数据失败
																	= -4;

    private MediaCodec _dec = null;
    private	ByteBuffer[]	_inputBuffers = null;
    private	ByteBuffer[]	_outBuffers = null;
    private	MediaCodec.BufferInfo		_outBufInfo = new MediaCodec.BufferInfo();
	private	int				_nWidth = 0;
	private	int				_nHeight = 0;
	/**
	 * Holds the latest params copy; indexes 9 and 10 become _nWidth and _nHeight, 11 the frame
	 * rate and 15 the decoder type, where 3 selects HEVC.
	 */
	private	SFrameInfo		_frameInfo = new SFrameInfo();		//帧格式
	/**
	 * Gate for decoding, set by RefreshParams on a key frame and cleared by CloseDec, by a failed
	 * init and by an input stall, so the stream restarts at the next key frame.
	 */
	private boolean			_bFoundIFrame = false;				//找到I 帧
	/**
	 * Reused between frames and grown only when a frame is larger, so the array Decode returns is
	 * overwritten by the next call.
	 */
	byte[]					_pOutBuf = null;					//解码后数据

	int						_nDecType = -1;						//解码类型
	int						_nDecFrameCount = 0;				//输入解列数据包个
	int						_nFrameRate = 25;					//帧率
	int						_nColorFormat = 0;					//颜色格式
	/**
	 * Read from the codec output format; zero means not read yet, and CloseDec resets both so a
	 * restarted codec is read again.
	 */
	int						_nKeyWidth = 0;						//解码后宽
	int						_nKeyHeight = 0;					//解码后高

	private	SurfaceTexture	_videoTexture = null;				//关联纹理
	
	public XMediaDec()
	{
		System.out.println("decoder new XMediaDec");
	}//end XMediaDec()

	//-----Hard Dec-----------------------------------------------------------------------
	public static int	NewDecoder()
	{
		synchronized (s_dec) 
		{
			// A disabled hardware decoder gives -1, the same value as a full table.
			if(!DecoderManaer.IsEnableHDec())	return -1;
			for(int i=0; i<N_MAX_DECODER_SIZE; i++)
			{
				if(s_dec[i] == null)
				{
					s_dec[i] = new XMediaDec();
					return i;
				}
			}//end for
			return -1;
		}
	}//end NewDecoder()

	public static void	DestoryDecoder(int handle)
	{
		synchronized (s_dec) 
		{
			// Out-of-range handles and empty slots are ignored.
			if(handle > -1 && handle < N_MAX_DECODER_SIZE)
			{
				if(s_dec[handle] != null)
				{
					s_dec[handle].CloseDec();
					s_dec[handle] = null;
				}//end if
			}//end if
		}//end syn
	}//end DestoryDecoder

	public static byte[] Decode(int handle, int[] status, int[] params, byte[] videoData)
	{
		// Forwards to the instance method without a range or null check on the handle.
		return s_dec[handle].Decode(status, params, videoData);
	}//end static byte[] Decode(int handle, int[] status, int[] params, byte[] videoData)

	//-----公共方法-----------------------------------------------------------------------
	public	int		GetWidth()				{return this._nWidth;}
	public	int		GetHeight()				{return this._nHeight;}

	public void SetSurfacTexture(SurfaceTexture texture)
	{
		this._videoTexture = texture;
	}//end SetSurface
	
	//刷新参数和帧格式
	private	int	RefreshParams(int[] params)
	{
		// Copies as many ints as _frameInfo.params holds, so params must be at least that long.
		System.arraycopy(params, 0, this._frameInfo.params, 0, this._frameInfo.params.length);
		
		//找到I 帧
		if(this._frameInfo.params[9] > 0 && this._frameInfo.params[10] > 0 && this._frameInfo.params[1]==1 && this._frameInfo.params[2]==0)
		{
			if(this._nWidth != this._frameInfo.params[9] || this._nHeight != this._frameInfo.params[10])
			{
				this.CloseDec();
				this._nWidth = this._frameInfo.params[9];
				this._nHeight = this._frameInfo.params[10];
			}//end if
			if(this._frameInfo.params[11] > 0)
			{
				this._nFrameRate = this._frameInfo.params[11];
			}//end if
			this._bFoundIFrame = true;
		}//end if
		
		// Packets seen before the first key frame are refused with -1 and never reach the codec.
		if(!this._bFoundIFrame)	return -1;
		
		return E_DEC_OK;
	}//end RefreshParams(int[] params)
	
	private	int		InitMediaDec(int[] nRet, byte[] h264DataArray)
	{
		Surface surface = null;
		if(this._videoTexture != null)	surface = new Surface(this._videoTexture);
		int rc = -1;
		// Tried in this order: semi-planar, no color-format key so the codec picks, flexible, then
		// planar.
		int[] colorFormat = {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar, /*不设置颜色格式*/-1, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar};
		for(int i=0; i<colorFormat.length; i++)
		{
			rc = -1;
			try
			{
				//启动解码器,并检查
				if ((XMediaDec.this.StartDec(surface, this._frameInfo.params[15], colorFormat[i])) < 0)
				{
					this._bFoundIFrame = false;
					System.out.println("decoder StartDec Error");
					rc = E_DEC_ERROR_START - 1000;
					XMediaDec.this.CloseDec();
					continue;
				}//end if

				long startTime = System.currentTimeMillis();
				int index = 0;
				int nInSize = 0;
				int nOutSize = 0;
				rc = -1;
				// Probing loop: for up to 1000 ms it queues the same packet up to 25 times with a
				// 200 ms timestamp, polls output for 10 ms, sleeps 10 ms, and stops at the first
				// output buffer.
				while ((System.currentTimeMillis() - startTime) < 1000) 
				{
					if(index < 25)
					{
						rc = E_DEC_ERROR_INPUT;
						int inIndex = XMediaDec.this._dec.dequeueInputBuffer(0);
						nInSize = h264DataArray.length;
						if (inIndex >= 0)
						{
							ByteBuffer inputBuffer = XMediaDec.this._inputBuffers[inIndex];
							inputBuffer.clear();
							inputBuffer.put(h264DataArray, 0, nInSize);
							XMediaDec.this._nDecFrameCount += 1;
							XMediaDec.this._dec.queueInputBuffer(inIndex, 0, nInSize, 200L * 1000L, 0);
							index += 1;
						}//end if
					}//end if

					rc = E_DEC_ERROR_OUTPUT;
					int outIndex = XMediaDec.this._dec.dequeueOutputBuffer(XMediaDec.this._outBufInfo, 10000L);
					if (outIndex >= 0)
					{
						// With nRet null (the InputData path) any output counts and is rendered to
						// the surface; otherwise bytes are copied by setDecResult and success
						// needs a positive size.
						if(nRet == null || XMediaDec.this.setDecResult(nRet, XMediaDec.this._dec.getOutputBuffer(outIndex)) > 0)	nOutSize = 1;
						XMediaDec.this._dec.releaseOutputBuffer(outIndex, nRet == null);
						break;
					}//end if
					
					Thread.sleep(10L);
				}//end while
				
				// On success the codec stays open; otherwise it is closed and the next color
				// format is tried.
				if(nOutSize >0)	return E_DEC_OK;
				XMediaDec.this.CloseDec();

			} catch (Exception e) {
				System.out.println("decoder-->hard:"+rc+"Error:"+e.toString());
				this._bFoundIFrame = false;
				XMediaDec.this.CloseDec();
			}
			System.out.println("decoder Rsult:"+rc);
			// Failures end below -1000; a probe that times out leaves rc at E_DEC_ERROR_OUTPUT, so
			// it returns -1004.
			if(rc != E_DEC_OK)	rc -= 1000;
		}//end for
		if(surface != null)	surface.release();

		return rc;
	}//end InitMediaDec(int[] nRet, byte[] h264DataArray)

	//向解码器输入数据
	private	int		DequeueInputData(byte[] h264DataArray)
	{
		// Waits up to 400 ms for a free input buffer.
		int inIndex = XMediaDec.this._dec.dequeueInputBuffer(400L * 1000L);
		if (inIndex < 0)
		{
			// With no input slot, ready outputs are released unrendered; once none remain, the
			// packet is dropped with E_DEC_ERROR_INPUT and the key-frame flag is cleared.
			while(true)
			{
				int outIndex = XMediaDec.this._dec.dequeueOutputBuffer(XMediaDec.this._outBufInfo, 0);
				if (outIndex >= 0)
				{
					XMediaDec.this._dec.releaseOutputBuffer(outIndex, false);
				}//end if
				else
				{
					this._bFoundIFrame = false;
					return E_DEC_ERROR_INPUT;
				}//end if
			}//end while
		} 
		else 
		{
			int length = h264DataArray.length;
			ByteBuffer inputBuffer = XMediaDec.this._inputBuffers[inIndex];
			inputBuffer.clear();
			inputBuffer.put(h264DataArray, 0, length);
			XMediaDec.this._nDecFrameCount += 1;
			// Queued with timestamp zero, unlike the probing packets.
			XMediaDec.this._dec.queueInputBuffer(inIndex, 0, length, 0L, 0);
		}//end if

		return E_DEC_OK;
	}//end DequeueInputData(byte[] h264DataArray)

	public	int		InputData(int[] params, byte[] h264DataArray)
	{
		int	rc = RefreshParams(params);
		if(rc != E_DEC_OK)	return rc;
			
		if(this._dec == null)
		{
			rc = InitMediaDec(null, h264DataArray);
			if(rc != E_DEC_OK)	return rc;
		}//end if
		
		try
		{
			//获取输入数据
			rc = DequeueInputData(h264DataArray);
			if(rc != E_DEC_OK)	return rc;
					
			// Waits up to 20 ms for a first output, then drains every ready output, rendering each
			// to the surface.
			int outIndex = XMediaDec.this._dec.dequeueOutputBuffer(XMediaDec.this._outBufInfo, 20000L);
			if (outIndex >= 0)
			{
				while(outIndex >= 0)
				{
					XMediaDec.this._dec.releaseOutputBuffer(outIndex, true);
					outIndex = XMediaDec.this._dec.dequeueOutputBuffer(XMediaDec.this._outBufInfo, 0);
				}//end while
			}//end if
			
	    }catch(Exception e) {
	        // Any exception maps to E_DEC_ERROR_INPUT and leaves the codec open.
	        return E_DEC_ERROR_INPUT;
	    }

		return E_DEC_OK;
	}//end	InputData(int[] params, byte[] h264DataArray)	

	
	/**
	 * Returns the copied byte count, 0 for a null buffer, -1 for an unmapped color format, -2 for
	 * an empty buffer; results go to nRet[1] through nRet[6].
	 */
	int		setDecResult(int[] nRet, ByteBuffer buffer)
	{
		int nSize = 0;
		if(buffer == null)
		{
			return nSize;
		}
		
		// Reads the output format once per codec lifetime, mapping semi-planar and flexible to 0
		// and planar to 1; anything else stays -1.
		if(this._nKeyWidth == 0)
		{
			int nColorFormate = -1;
			MediaFormat format = this._dec.getOutputFormat();
			nColorFormate = format.getInteger( "color-format");
			this._nColorFormat = -1;
			switch (nColorFormate) 
			{
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible:
				this._nColorFormat = 0;
				break;
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
				this._nColorFormat = 1;
				break;
			default:
				break;
			}//end switch
			this._nKeyWidth = format.getInteger("width");
			this._nKeyHeight = format.getInteger("height");
			
			String colorFormatInfo = String.format( "ColorFormate:%d; KeyWidth/Height(%d,%d)", nColorFormate, this._nKeyWidth, this._nKeyHeight);
			System.out.println("decoder-->" + colorFormatInfo);
			if(this._nColorFormat == -1)
			{
				System.out.println("decoder-->No Sup Colorformate:"+nColorFormate);
				return -1;
			}//end if
		}//end if
			
		nSize = buffer.remaining();
		if(nSize <= 0)	return -2;
		if (this._pOutBuf == null || nSize > this._pOutBuf.length) 
		{
			this._pOutBuf = new byte[nSize];
		}//end if
			
		// Copies from the buffer's current position, so its position is advanced by nSize.
		buffer.get(this._pOutBuf, 0, nSize);
		
		nRet[1] = this._nWidth;
		nRet[2] = this._nHeight;
		nRet[3] = this._nColorFormat;
		nRet[4] = nSize;
		nRet[5] = this._nKeyWidth;
		nRet[6] = this._nKeyHeight;

		return nSize;
	}//end setDecResult(int[] nRet, ByteBuffer buffer)
	
	/**
	 * nRet[0] carries the status: RefreshParams, InitMediaDec or DequeueInputData result, or
	 * E_DEC_ERROR_OUTPUT on exception.
	 */
	public byte[]	Decode(int[] nRet, int[] params, byte[] h264DataArray)
	{
		nRet[0] = RefreshParams(params);
		if(nRet[0] != E_DEC_OK )	return null;
		
		if(this._dec == null)
		{
			nRet[0] = InitMediaDec(nRet, h264DataArray);
			if(nRet[0] != E_DEC_OK )	return null;
			// The call that builds the codec returns the frame copied during probing.
			return this._pOutBuf;
		}//end if
		
		try
		{
			//获取输入数据
			nRet[0] = DequeueInputData(h264DataArray);
			if(nRet[0] != E_DEC_OK )	return null;

			nRet[0] = E_DEC_OK;
			// Takes at most one frame per call; a timeout returns null with nRet[0] still
			// E_DEC_OK, meaning no frame yet.
			int outIndex = XMediaDec.this._dec.dequeueOutputBuffer(XMediaDec.this._outBufInfo, 3 * 1000000L);	//超时3秒
			if (outIndex < 0)		return null;

			byte[] bRet = null;
			// bRet stays null when setDecResult returns zero or less, though nRet[0] reads
			// E_DEC_OK.
			if(setDecResult(nRet, XMediaDec.this._dec.getOutputBuffer(outIndex)) > 0)	bRet = this._pOutBuf;
			XMediaDec.this._dec.releaseOutputBuffer(outIndex, false);
			
			return bRet;
		} catch (Exception e) {
			nRet[0] = E_DEC_ERROR_OUTPUT;
			return null;
		}
		
	}//end Decode(int[] nRet, int[] params, byte[] h264DataArray)

    private void showSupportedColorFormat(MediaCodecInfo.CodecCapabilities caps) {
    	int[] colorFormats = caps.colorFormats;
        for (int c : colorFormats) {
        	System.out.println("decoder-->supported color format:" + c + "\t" );
        }
    }
 
    /**
     * Linear scan of the codec's listed color formats.
     */
    private boolean isColorFormatSupported(int colorFormat, MediaCodecInfo.CodecCapabilities caps) {
    	int[] colorFormats = caps.colorFormats;
    	for (int c : colorFormats) {
    		if (c == colorFormat) {
    			return true;
    		}
    	}
    	return false;
    }

    private int StartDec(Surface surface, int nDecType, int colorFormat) throws IOException
	{
    	// Type 3 selects HEVC; any other value selects AVC.
    	String mime = nDecType==3 ? "video/hevc": "video/avc";
    	final MediaFormat mediaFormat = MediaFormat.createVideoFormat(mime, this._nWidth, this._nHeight); //根据宽高创建视频的MediaFormat

		XMediaDec.this._dec = MediaCodec.createDecoderByType(mime);//创建对应类型的解码器
		
		if(XMediaDec.this._dec == null)
		{
			return -1;
		}//end if

		// -1 leaves the color-format key unset so the codec chooses.
		if (colorFormat != -1)
		{
			mediaFormat.setInteger("color-format", colorFormat);
	    }//end if

		XMediaDec.this._dec.configure(mediaFormat, surface, /*mediaCrypto*/null, 0);
		XMediaDec.this._dec.start();//启动解码器
		// Input uses these buffer arrays, while output is read through getOutputBuffer by index.
		XMediaDec.this._inputBuffers = _dec.getInputBuffers();//获取解码器缓存buffer[]
		XMediaDec.this._outBuffers = _dec.getOutputBuffers();
		XMediaDec.this._outBufInfo = new MediaCodec.BufferInfo();
		this._nDecType = nDecType;
		
		// Registered with DecoderManaer here and removed in CloseDec, so each successful start
		// pairs with one release.
		DecoderManaer.AddHDec(this);		
		
		return 0;
	}//end StartDec()
	
	public void CloseDec()
	{
		// Repeated calls do nothing once the codec is gone.
		if(this._dec == null)	return;
		
		try  
		{
			this._inputBuffers = null;
			this._outBuffers = null;
			this._outBufInfo = null;
				
			this._dec.flush();
			this._dec.stop();
		}catch(Exception e)
		{
			e.printStackTrace();
		}finally
		{
			// Release sits in finally so the codec is freed even when flush or stop throws.
			this._dec.release();
		}
		this._dec = null;
		this._bFoundIFrame = false;
		this._nKeyWidth = 0;
		this._nKeyHeight = 0;
		DecoderManaer.ReleaseHDec(this);
		
	}//end CloseDec()
	
	/**
	 * Scans the codec list for the first encoder listing video/avc, logs its color formats, and
	 * keeps the last recognized one in color_format.
	 */
	void	PrintfDecInfo()
	{
		final String	MIME_TYPE = "video/avc";
		int color_format = 0;
        int numCodecs = MediaCodecList.getCodecCount();
        MediaCodecInfo codecInfo = null;

        for (int i = 0; i < numCodecs && codecInfo == null; i++)
        {
            int found = 0;
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (!info.isEncoder())
            {
                continue;
            }

            String[] types = info.getSupportedTypes();
            for (int j = 0; j < types.length && found == 0; j++)
            {
                if (types[j].equals(MIME_TYPE))
                {
                    System.out.println("found");
                    found = 1;
                }
            }

            if (found == 0)
            {
                continue;
            }

            codecInfo = info;
        }
        Log.d(TAG, "Found " + codecInfo.getName() + " supporting " + MIME_TYPE);

        MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(MIME_TYPE);
        System.out.println("decoder length-"+capabilities.colorFormats.length + "=="+ Arrays.toString(capabilities.colorFormats));
        for (int i = 0; i < capabilities.colorFormats.length; i++)
        {
            int format = capabilities.colorFormats[i];
            switch (format)
            {
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
                	System.out.println("colorformat_sup:COLOR_FormatYUV420PackedPlanar");
                    break;
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
                	System.out.println("colorformat_sup:COLOR_FormatYUV420PackedSemiPlanar");
                    color_format = format;
                    break;
                    
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                	System.out.println("colorformat_sup:COLOR_FormatYUV420SemiPlanar");
                    color_format = format;
                    break;

                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                	System.out.println("colorformat_sup:COLOR_FormatYUV420Planar");
                    color_format = format;
                    break;
                case MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar:
                	System.out.println("colorformat_sup:COLOR_TI_FormatYUV420PackedSemiPlanar");
                    color_format = format;
                    break;
                default:
                    Log.d(TAG, "Skipping unsupported color format " + format);
                    break;
            }
        }
        Log.d(TAG, "color format " + color_format);

	}//end PrintfDecInfo()
}
