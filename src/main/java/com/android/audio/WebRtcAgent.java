/*
 * Loads two native libraries and exposes native entry points for setting up, running and tearing
 * down audio processing over short sample buffers. It also keeps one optional Java callback that
 * two private methods forward to. A single shared instance comes from getInstance, which passes
 * the object itself into InitAgent on first creation.
 */
package com.android.audio;

class WebRtcAgent {
    static {
    	// Both libraries load once, when the class is first initialized, before any native method
    	// can run.
    	System.loadLibrary("TPlayer");
        System.loadLibrary("WebRtcAgent");
    }
    
    public native int InitAgent(WebRtcAgent webRtcAgent, int samplingRate);
    public native int BeginProcess(int samplingRate);
    public native int ProcessAgent(short[] recordData, short[] playerData, short[] outputData, short recordDataLen, short gain, short nlpMode);
    public native int BufferFarendAgent(short[] playerData, short playerDataLen);
    public native int BufferFarendOrProcessAgent(short[] recordData, short[] playerData, short[] outputData, short recordDataLen, short gain, short bufferOrProcessFlag);
    
    public native int AppendData(short[] inputData, short[] outputData);
    
    public native int EndProcess();
    public native int FreeAgent();
    public native void EnableAecm(boolean enable);
    public native void EnableNoiseReduction(boolean enable);
    
    public interface WebRtcCallback {
    	public int onRecord(int samplingRate, byte[] array);
    	public int onPlayer(int samplingRate, short[] byteData);
    }
    
    private WebRtcCallback m_cb = null;

    /**
     * Hands the samples to onPlayer, or returns -1 when no callback has been set.
     */
    private int webRtcAecmJNI(int samplingRate, short[] byteData) {
    	if(m_cb != null) {
    		return m_cb.onPlayer(samplingRate, byteData);
    	}
    	return -1;
    }
    
    /**
     * Hands the bytes to onRecord, or returns -1 when no callback has been set.
     */
    private int webRtcNoiseReductionJNI(int samplingRate, byte[] array) {
    	if(m_cb != null) {
    		return m_cb.onRecord(samplingRate, array);
    	}
    	return -1;
    }
    
    public void setCallback(WebRtcCallback cb) {
    	m_cb = cb;
    }
    
    private static WebRtcAgent sWebRtcAgent = null;
    /**
     * Only the first call's samplingRate reaches InitAgent; later calls return the existing
     * instance and ignore their argument.
     */
    public static WebRtcAgent getInstance(int samplingRate) {
    	if(sWebRtcAgent == null) {
    		sWebRtcAgent = new WebRtcAgent();
    		sWebRtcAgent.InitAgent(sWebRtcAgent, samplingRate);
    	}
    	
    	return sWebRtcAgent;
    }
}
