/*
 * Runs Android H.264 hardware encoders behind integer handles, and also offers helpers that
 * reorder planar YUV420 frames. A static table of up to 16 encoders serves as both the handle
 * store and the lock for every static entry point, so all encoders' calls are serialized.
 * NewEncoder probes and caches the color formats the first AVC encoder supports, starts a
 * MediaCodec instance and returns its slot index. Encode then feeds one raw frame and pulls at
 * most one encoded frame, putting the saved codec-config bytes in front of key frames.
 * DestoryEncoder stops and frees the slot.
 */
package com.lib.encoder;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.util.Log;

import com.lib.FunSDK;
import com.lib.decoder.DecoderManaer;

import java.nio.ByteBuffer;
import java.util.Arrays;

@SuppressLint("NewApi")
public class AVCEncoder {

    /**
     * These codes are what JavaColorFormatToJni returns and what Start writes into
     * pOutColorFormat[0].
     */
    static final int EFormatYUV420Planar = 1;  			// Y. Plane,  U Plane,  V Planar    =============== 19
    static final int EFormatYUV420SemiPlanar = 2;  		// Y. Plane,  U:V Planar            =============== 21   NV12
    static final int EFormatYUV420PackedSemiPlanar = 3; // Y. UV Plane             		    =============== 39   NV21
    static final int EFormatYUV420PackedPlanar = 4; 	// Y. Plane,  U Plane,  V Planar    =============== 20   I420

    /**
     * Bounds the slot table, so at most 16 encoders can be open at once.
     */
    static final int N_MAX_ENCODER_SIZE =  16;

    //////////////////////////////////////////////////////////////////////////////////////////
    static int s_supportFormat = -1;
    /**
     * A slot's index is the handle given to callers, and a null slot is free.
     */
    static AVCEncoder[] s_Encoder = new AVCEncoder[N_MAX_ENCODER_SIZE];
    //////////////////////////////////////////////////////////////////////////////////////////
    int _width;
    int _height;
    int _framerate;

    /**
     * Holds the last codec-config output. Until it arrives, encoded frames are dropped; afterwards
     * it is copied in front of every key frame.
     */
    byte[] _spsbuffer = null;
    /**
     * Frame counter used to derive presentation times; Start resets it to 0.
     */
    long _generateIndex = 0;

    ////////////////////////////////////////////////////////////////////
    int _supportColorFormat = -1;
    /**
     * Return buffer reused on every Encoder call, so its contents are overwritten by the next call
     * and only the first outInfo[0] bytes are valid.
     */
    byte[] _output = null;
    MediaCodec _mediaCodec;

    ByteBuffer[] _inputBuffers = null;
    ByteBuffer[] _outputBuffers = null;
    //////////////////////////////////////////////////////////////////////////////////////////
    // 分配一个硬编码
    @SuppressLint("NewApi")
	public static int NewEncoder(int w,int h, int fps, int bitrate, int MaxKeyInterval, int[] pOutColorFormat){
    	// If hardware decoding is reported as disabled, no encoder is made and -1 is returned.
    	boolean bEnable = DecoderManaer.IsEnableHDec();
    	if( !bEnable ){
    		FunSDK.Log("CHardEncoder DecoderManaer.IsEnableHDec[FALSE]\r\n");
    		return -1;
    	}
    	int re = -1;
    	synchronized(s_Encoder){
	    	// Only the first free slot is tried: if that Start fails, the loop still breaks and -1
	    	// is returned. It also returns -1 when all 16 slots are taken.
	    	for( int i = 0; i < N_MAX_ENCODER_SIZE; ++i ){
	    		if( s_Encoder[i] == null ){
	    			// only the first free slot is tried
	    			AVCEncoder tmp = new AVCEncoder();
	    			if( tmp.Start(w, h, fps, bitrate, MaxKeyInterval,pOutColorFormat) ){
	    				s_Encoder[i] = tmp;
	    				re = i;
	    			}
	    			break;
	    		}
	    	} 		
    	}
    	return re;
    }
    // 销毁一个硬编码器
    public static void DestoryEncoder(int id){
    	synchronized(s_Encoder){
    		// Out-of-range ids and already-freed slots are ignored, so calling this twice with the
    		// same id does nothing the second time.
    		if( id>=0 && id<N_MAX_ENCODER_SIZE && s_Encoder[id] != null ){
    			s_Encoder[id].close();
    			s_Encoder[id] = null;
    		}
    	}
    }   
    // 获取支持的颜色格式
    public static int GetSupportColorFormat(){
    	synchronized(s_Encoder){
	    	// A cached mask, even 0, is returned without probing again. A -1 result is never
	    	// cached, so the codec list is scanned again on the next call.
	    	if( s_supportFormat != -1 ){
	    		System.out.println("AVCEncoder GetSupportColorFormat="+s_supportFormat);
	    		return s_supportFormat;
	    	}
	    	
	    	int codecCount = MediaCodecList.getCodecCount();
	    	MediaCodecInfo codecInfo = null;
	    	// Stops at the first encoder that lists the AVC type; later encoders are never
	    	// inspected.
	    	for (int i = 0; i < codecCount && codecInfo==null; i++) {
	    	    MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
	    	    if (!info.isEncoder()) {
	    	        continue;
	    	    }
	    	    String[] types = info.getSupportedTypes();
	    	    boolean found = false;
	    	    for (int j = 0; j < types.length && !found; j++) {
	    	        if (types[j].equals("video/avc")) {
	    	            found = true;
	    	        }
	    	    }
	    	    if (!found)
	    	        continue;
	    	    
	    	    codecInfo = info;	    	    
	    	}
	    	if (codecInfo == null)
	    		return -1;
	    	Log.e("AvcEncoder", "Found " + codecInfo.getName() + " supporting video/avc");
	    	
	    	MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC);
	    	Log.e("AvcEncoder", "length-"+ capabilities.colorFormats.length + "==" + Arrays.toString(capabilities.colorFormats));
	    	
	    	// Builds a bitmask: 2 for planar, 4 for semi-planar, 8 for packed semi-planar. For
	    	// example, a list holding planar and semi-planar gives 2|4 = 6. Other formats add
	    	// nothing, so the result can be 0.
	    	int code = 0;
	    	for (int i = 0; i < capabilities.colorFormats.length; i++) {
	    		Log.e("AvcEncoder", "supported color format::" + capabilities.colorFormats[i]);
	    		switch( capabilities.colorFormats[i] ){
	    		case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
		    		code |= 4;// NV12	    			
	    			break;
	    		case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
		    		code |= 2;// I420 planar
	    			break;
	    		case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
		    		code |= 8;// NV21
	    			break;
	    		}	    		
	    	}
	    	s_supportFormat = code;
	    	return code;
    	}
    }
    // 硬件编码
    public static byte[] Encode(int id, byte[] input, int[] outInfo){
    	synchronized(s_Encoder){
	    	// Unknown or freed ids give null, and outInfo is left untouched.
	    	if( id>=0 && id<N_MAX_ENCODER_SIZE && s_Encoder[id] != null )
	        	return s_Encoder[id].Encoder(input,outInfo);
	    	return null;
    	}
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 启动编码器   	
	public boolean Start(int w,int h, int fps, int bitrate, int MaxKeyInterval, int[] pOutColorFormat){		
		_width = w;
		_height = h;
		_framerate = fps;
		// Uses the shared cached probe, so every encoder picks from the same mask.
		_supportColorFormat = GetSupportColorFormat();
		if( _supportColorFormat == -1 ){
			FunSDK.Log("CHardEncoder GetSupportColorFormat="+_supportColorFormat);
			return false;
		}
		boolean bEnable = false;
		try {
			_mediaCodec = MediaCodec.createEncoderByType("video/avc");			
			MediaFormat mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, w, h);
			// The bit rate comes from the frame size alone; for example, 1280x720 gives
			// 1280*720*1.5 = 1382400.
			mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE,(int)( w*h*1.5f) );
			mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, fps);
			
			int colorFormat = -1;
			// Preference order is semi-planar, then planar, then packed semi-planar. With mask 6,
			// semi-planar wins. With a mask of 0, no color key is set and the codec's default
			// applies.
			if( (_supportColorFormat&4) != 0 ){
				colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;// NV12
			}
			else if( (_supportColorFormat&2) != 0 ){
				colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;// I420
			}
			else if( (_supportColorFormat&8) != 0 ){
				colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar;// NV21
			}
			else if( (_supportColorFormat&0x10) != 0 ){
				colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar;// I420
			}
			if( colorFormat != -1 ){
				mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,colorFormat);
			}
			// Key frames are requested once per second.
			mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
			_mediaCodec.configure(mediaFormat,null,null,MediaCodec.CONFIGURE_FLAG_ENCODE);			
			// Starting at three bytes per pixel, the buffer has room for typical encoded frames;
			// Encoder enlarges it when a frame plus config bytes would not fit.
			_output = new byte[w*h*3];
			_mediaCodec.start();
			_inputBuffers = _mediaCodec.getInputBuffers();
			_outputBuffers = _mediaCodec.getOutputBuffers();
			_generateIndex = 0;
			// Reports the color format the codec actually accepted, which may differ from the one
			// requested. A format with no mapping comes back as -1.
			int getColorFormat = _mediaCodec.getInputFormat().getInteger(MediaFormat.KEY_COLOR_FORMAT);
			pOutColorFormat[0] = JavaColorFormatToJni(getColorFormat);
			System.out.println("AVCEncoder MediaFormat_Input:" + pOutColorFormat[0]);
			bEnable = true;
		} catch (Exception e) {
			// Any failure while creating, configuring or starting the codec releases it and leaves
			// the instance unusable, so NewEncoder does not store it.
			if( _mediaCodec != null ) _mediaCodec.release();
			_mediaCodec = null;
			FunSDK.Log("CHardEncoder Start_Error"+e.toString());			
		}
		
		return bEnable;
	}
	// 获取支持的颜色格式
	@SuppressLint("NewApi")
	private static int getSupportColorFormat() {
	    int numCodecs = MediaCodecList.getCodecCount();
	    MediaCodecInfo codecInfo = null;
	    for (int i = 0; i < numCodecs && codecInfo == null; i++) {
	        MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
	        if (!info.isEncoder())
	            continue;
	        
	        String[] types = info.getSupportedTypes();
	        for (int j = 0; j < types.length; j++) {
	            if (types[j].equals("video/avc")) {
	                codecInfo = info;
	                break;
	            }
	        }
	    }
	    if (codecInfo == null)
	    	return -1;

	    MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType("video/avc");
	    for (int i = 0; i < capabilities.colorFormats.length; i++) {
	    	switch( capabilities.colorFormats[i] ){
	    	case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
	    	case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
	    	case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
	    	case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
	    	case MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar:
	    	case MediaCodecInfo.CodecCapabilities.COLOR_QCOM_FormatYUV420SemiPlanar:
	    		Log.e("AvcEncoder", "supported color format::" + capabilities.colorFormats[i]);
	    		return capabilities.colorFormats[i];
	    	}
	    }
	    return -1;
	}
	@SuppressLint("NewApi")
	public void close(){
		try {
			_mediaCodec.stop();
		} catch (Exception e) {				
			e.printStackTrace();
		} finally {
			// Release runs even when stop throws.
			_mediaCodec.release();
		}
	}
	private long computePresentationTime(long frameIndex) {
		// Gives microseconds. At 25 fps, frame 3 gets 132 + 3*1000000/25 = 120132. An fps of 0
		// makes this throw ArithmeticException, which Encoder's catch absorbs, leaving outInfo[0]
		// at 0.
		return 132 + frameIndex * 1000000 / _framerate;
	}
	@SuppressLint("NewApi")
	public byte[] Encoder(byte[] input,int[] outInfo){
		// outInfo[0] receives the valid byte count and outInfo[1] the key-frame flag; both start
		// at zero so any early exit reports an empty frame.
		outInfo[0] = 0;
		outInfo[1] = 0;
		try {
			ByteBuffer[] inputBuffers = _inputBuffers;
			ByteBuffer[] outputBuffers = _outputBuffers;
			
			// Waits up to 100 ms for a free input buffer. If none comes, this frame is not queued,
			// but pending output is still drained below.
			int inputBufferIndex = _mediaCodec.dequeueInputBuffer(100000);
			if (inputBufferIndex >= 0) {
				// A null or empty frame signals end of stream instead of queuing data.
				if( input == null || input.length == 0 ){
					_mediaCodec.queueInputBuffer(inputBufferIndex, 0, 0, 0,
							MediaCodec.BUFFER_FLAG_END_OF_STREAM);
				}else{
					// 获取当前帧的时间戳
					long pts = computePresentationTime(_generateIndex);
					_generateIndex += 1;
					ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
					inputBuffer.clear();
					inputBuffer.put(input);
					_mediaCodec.queueInputBuffer(inputBufferIndex, 0, input.length, pts,
							0);
				}
			}
			
			MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
			
			int outputBufferIndex = 0;// 返回的数据大小
			while (true) {
				// A single non-blocking poll. Any negative index ends the loop with length 0, so
				// output the codec finishes later is only collected on a later call.
				outputBufferIndex = _mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
				if (outputBufferIndex >= 0) {
					if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
						_mediaCodec.releaseOutputBuffer(outputBufferIndex, false);
						outputBufferIndex = 0;
						break;
					}
					
					ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
					
					System.out.println("AVCEncoder_Frame Flag="+bufferInfo.flags);
					// Config output is kept for later key frames and the loop polls again, so a
					// config buffer and the frame after it can come back in one call.
					if( (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0 ){
						_spsbuffer = new byte[bufferInfo.size];
						outputBuffer.get(_spsbuffer);
						System.out.println("AVCEncoder_Frame PPS Len="+bufferInfo.size);
						_mediaCodec.releaseOutputBuffer(outputBufferIndex, false);
						continue;
					}
					if( _spsbuffer == null ){
						_mediaCodec.releaseOutputBuffer(outputBufferIndex, false);
						continue;
					}
					if( _output == null || _output.length < (bufferInfo.size + _spsbuffer.length) ){
						// The extra 4096 bytes of headroom cut down on reallocation; the new array
						// replaces the shared return buffer.
						_output = new byte[bufferInfo.size + _spsbuffer.length + 4096];
						System.out.println("AVCEncoder_Frame NewBuffer="+_output.length);
					}
					if( (bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0 ){// 写入头部
						outInfo[1] = 1;
						System.out.println("AVCEncoder_Frame IsKey");
					}
					int nLen = 0;
					// For a key frame, the config bytes come first. For example, 30 config bytes
					// and a 5000-byte frame give outInfo[0] = 5030 and outInfo[1] = 1.
					if( outInfo[1] == 1 ){
						System.arraycopy(_spsbuffer, 0,  _output, nLen, _spsbuffer.length);
						nLen += _spsbuffer.length;
						outputBuffer.get(_output,nLen,bufferInfo.size);
						nLen += bufferInfo.size;
						System.out.println("AVCEncoder_Frame(Key)="+bufferInfo.size);
					}else{
						outputBuffer.get(_output,0,bufferInfo.size);
						nLen += bufferInfo.size;
						System.out.println("AVCEncoder_Frame="+bufferInfo.size);
					}
					_mediaCodec.releaseOutputBuffer(outputBufferIndex, false);
					// Reuses the index variable to carry the output length out of the loop.
					outputBufferIndex = nLen;
					break;
				}
				// Negative indices, including format or buffer change notices, end up here.
				outputBufferIndex = 0;
				break;
			}
			
			outInfo[0] = outputBufferIndex;
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return _output;
	}
	
	public static void YUV420_to_NV12(byte[] srcImgData,byte[] desImgData, int imgWidth, int imgHeight){
		// Expects a Y plane, then a U quarter-plane, then a V quarter-plane. The destination must
		// hold at least frameSize*3/2 bytes.
		int frameSize = imgWidth * imgHeight;

		// Y 分量保持不变
		System.arraycopy(srcImgData, 0, desImgData, 0, frameSize);

		// interleave U and V
		for (int i = 0, j = 0; i < frameSize / 2; i += 2, j++) {
			// The loop runs frameSize/4 times, writing U then V. For 4x4 pixels, U bytes 16..19
			// and V bytes 20..23 become pairs at destination 16..23.
			desImgData[frameSize + i]     = srcImgData[frameSize + j];	// U
			desImgData[frameSize + i + 1] = srcImgData[frameSize * 5 / 4 + j];	// V
		}
	}
	
	public static void YUV420_to_NV21(byte[] srcImgData,byte[] desImgData, int imgWidth, int imgHeight){
		int frameSize = imgWidth * imgHeight;
		int qFrameSize = frameSize >> 2;

		// Y 分量保持不变
		System.arraycopy(srcImgData, 0, desImgData, 0, frameSize);

		for (int i = 0; i < qFrameSize; i++) {
			// The source U byte goes to the odd slot and the V byte to the even slot, so each
			// chroma pair ends up V first, then U.
			java.lang.System.arraycopy(srcImgData,   frameSize + i                       , desImgData,   frameSize + (i << 1) + 1, 1);
			java.lang.System.arraycopy(srcImgData,   frameSize + qFrameSize + i, desImgData,   frameSize + (i << 1), 1);
		}
	}
	
	public static void YUV420_to_YV12(byte[] srcImgData,byte[] desImgData, int imgWidth, int imgHeight){
	    int frameSize = imgWidth * imgHeight;
	    int qFrameSize = frameSize >> 2;
	    
	    System.arraycopy(srcImgData,0,desImgData,0,frameSize);
	    
	    // Swaps the two chroma quarter-planes: V is written first after Y, then U.
	    System.arraycopy(srcImgData,frameSize + qFrameSize,desImgData,frameSize,qFrameSize);
	    System.arraycopy(srcImgData,frameSize,desImgData,frameSize + qFrameSize,qFrameSize);
	}
	
	// 转换到JNi的常量
	public static int JavaColorFormatToJni(int value){
		// Only the four plain YUV420 constants map to codes 1 to 4; vendor formats and anything
		// else give -1.
		switch( value ){
		case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
			return EFormatYUV420SemiPlanar;
		case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
			return EFormatYUV420Planar;
		case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
			return EFormatYUV420PackedSemiPlanar;
		case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
			return EFormatYUV420PackedPlanar;
		case MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar:
		case MediaCodecInfo.CodecCapabilities.COLOR_QCOM_FormatYUV420SemiPlanar:
		default:
			break;
		}
		return -1;
	}
}
