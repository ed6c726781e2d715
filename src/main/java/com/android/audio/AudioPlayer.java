/*
 * Carries two-way PCM audio for one branch: far-end audio is played through an AudioTrack, and
 * microphone audio is captured through an AudioRecord. Both paths pass through a shared
 * WebRtcAgent for echo cancellation and noise reduction. Incoming buffers enter through addToBuf,
 * which splits them into chunks of at most 1024 bytes on a Vector queue. A decode thread waiting
 * on mOutLock drains that queue, converts each chunk to little-endian samples and appends them to
 * the agent as far-end data; the agent's onPlayer callback writes processed samples to the track.
 * startTalk opens the recorder and starts an encode thread that feeds reads to the agent as
 * near-end data, and onRecord hands the agent's output bytes to the registered MyRecordCallback.
 * The stop methods clear mIsStartOutVoice or mIsStartInVoice to end the thread loops, and other
 * loop variants in the class combine playback, capture and G.711 encoding in one pass.
 */
package com.android.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.util.Log;

import ipc.android.sdk.impl.PlayCtrlAgent;

import java.util.Vector;

/**
 * Each instance serves one branch number, which is passed to the agent's BeginProcess and to every
 * record callback; it holds one track, one recorder, and at most one decode thread and one encode
 * thread.
 */
public class AudioPlayer {
	/**
	 * Static, so all instances share it; when true, doEncode and doEncode2 still read from the
	 * recorder but do not hand the samples to the agent.
	 */
	public static boolean mIsHSP = false;
	static final String TAG = "AudioPlayer";
	/**
	 * doDecode2 and doEncode3 read this when their threads start, so a change takes effect from
	 * the next start; doAecmHand2 also uses it to choose 160-sample capture frames instead of
	 * 1024-sample ones.
	 */
	public boolean mIsAecm = true;
	public boolean mIsNoiseReduction = true;
	/********************音频数据读取或写入相关*****************************/
	private AudioRecord mAudioRecord;
	/**
	 * Created by startOutAudio and released and nulled by stopOutAudio; the onPlayer callback
	 * copies the reference before using it, because another thread may null it.
	 */
	private AudioTrack mAudioTrack;
	// 标识是否开启远端音频
	private boolean mIsStartOutVoice;
	// 标识是否开启本地音频
	private boolean mIsStartInVoice;

	/**
	 * Set while a decode thread runs; the thread resets it to null on exit so that
	 * startDecodeThread can start a new one.
	 */
	private Thread mDecodeThread;
	private Thread mEncodeThread;
	
	private Thread m_inThread;
	private final int DEFAULT_PER_SAMPLE_SIZE = 1024;
	private Vector<Short> m_inBuf = new Vector<>();

	/**
	 * Null until initAudioParameter or a start method sets it; the start methods fall back to 8000
	 * Hz mono 16-bit.
	 */
	private MyAudioParameter mAudioParameter;

	/**
	 * FIFO queue: new items are appended at the end and taken from index 0. When addToBuf fills
	 * it, no chunk exceeds 1024 bytes, and stopOutAudio clears it.
	 */
	private Vector<AudioBuffer> mAudioVector;
	/**
	 * Obtained from WebRtcAgent.getInstance for the current sample rate; it stays null until
	 * initAudioParameter runs, unless doEncode2 or doAecmHand2 creates it lazily.
	 */
	private WebRtcAgent mWebRtcAgent;
	/******************************************************************/

	/********************远端音频*****************************/
	// 获取PlayCtrlAgent对象，使用其提供的音频编码接口
	private PlayCtrlAgent mPlayCtrlAgent;
	private int mBranchNO = 0;
	/**
	 * The decode loops wait on this monitor when the queue is empty. addToBuf, addToInBuf and
	 * stopOutAudio notify it; stopOutAudio does so to let a waiting loop see the cleared flag and
	 * exit.
	 */
	private final Object mOutLock = new Object();
	private final Object mInLock = new Object();

	/**
	 * Only records the branch and prepares the queue; nothing plays or records until
	 * initAudioParameter and a start method are called.
	 */
	public AudioPlayer(int branch) {
		this.mBranchNO = branch;
		mAudioVector = new Vector<AudioBuffer>();
		mPlayCtrlAgent = PlayCtrlAgent.getInstance();
	}

	/**
	 * 数据加入待播放的缓存
	 */
	private void addToInBuf(AudioBuffer buf) {
		// Unlike addToBuf, this keeps the buffer whole and wakes the decode thread after every
		// buffer; a buffer that arrives while output is stopped is dropped.
		if (mIsStartOutVoice) {
			mAudioVector.add(buf);
			notiryDecodeThread();
		}
	}

	/**
	 *
	 * @description  将PCM音频数据里的噪音去除。处理方式：将原音频数据除以4，即右移两位
	 */
	private void clearNoise(short[] data, int offsize, int len) {
		int tmp = 0;
		// Only data[offsize] through data[offsize+len-1] change. Because the shift is arithmetic,
		// negative samples round toward negative infinity: 100 becomes 25, and -5 becomes -2.
		for (int i = offsize; i < len + offsize; i++) {
			tmp = data[i];
			data[i] = (short) (tmp >> 2);
		}
	}

	/**
	 *
	 * @description  在音频输出的目标播放对象设置好后，调用此接口进行回声处理
	 */
	private void doAecmHand() {
		// The array is zero-filled, so it doubles as the silent frame written to the track when
		// capture is running and no far-end data is queued.
		short myBuf[] = new short[DEFAULT_PER_SAMPLE_SIZE];
		short[] farPcm = myBuf;
		int decodeLen = -1;

		// Agent processing begins only if capture is active when this method is entered.
		if(mIsStartInVoice){
			mWebRtcAgent.BeginProcess(mBranchNO);
		}
		
		// Each pass takes at most one queued far-end frame and then, if capturing, reads one 10 ms
		// near-end frame; with capture off and an empty queue, the pass blocks on mOutLock until
		// notified.
		while ((mIsStartInVoice || mIsStartOutVoice)) {

			Log.e(TAG, "WebAcem:doAecmHand is running....");
			mbIsAecmhandler = true;
			long audioTime = -1;
			if (mIsStartOutVoice) {
				if (mAudioVector.size() > 0) {
					AudioBuffer buf = mAudioVector.remove(0);
					decodeLen = (buf == null ? -1 : buf.mDataLen);

					if (decodeLen > 0) {
						if (mAudioTrack != null && buf.mAudioBuf != null) {
							audioTime = System.currentTimeMillis();
							farPcm = byte2ShortAry2(buf.mAudioBuf);
							// Far-end samples go to the agent on their own only when capture is
							// off; otherwise they are paired with the next near-end read below.
							if (!mIsStartInVoice) {
								mWebRtcAgent.AppendData(farPcm, null);
							}
						}
					} else {
						Log.e(TAG, "音频解码一帧数据失败...decodeLen=" + decodeLen);
					}
				} else {
					if (!mIsStartInVoice) {
						synchronized (mOutLock) {
							try {
								mOutLock.wait();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					} else {
						if (mAudioTrack != null) {
							mAudioTrack.write(myBuf, 0, myBuf.length);
							audioTime = System.currentTimeMillis();
							farPcm = myBuf;
						}
					}
				}
			}
			
			if (mIsStartInVoice) {
				// sampleRate/100 samples is 10 ms of audio: 80 samples at 8000 Hz, or 160 at 16000
				// Hz.
				short nearPcm[] = new short[mAudioParameter.sampleRate / 100];
				int readsize = mAudioRecord.read(nearPcm, 0, nearPcm.length);
				long recordTime = System.currentTimeMillis();
				Log.e(TAG, "WebAcem:doEncode------------>" + readsize + ",(recordTime-playTime)=" + (recordTime - audioTime));
				if (mIsStartOutVoice) {
					mWebRtcAgent.AppendData(farPcm, nearPcm);
				}else if (!mIsStartOutVoice) {
					mWebRtcAgent.AppendData(null, nearPcm);
				}
			}

		}
		// Reached once both flags are cleared; resetting mbIsAecmhandler shows that the loop has
		// ended.
		mWebRtcAgent.EndProcess();
		mbIsAecmhandler = false;
	}
	/**
	 * Single-thread variant: it writes far-end frames straight to the track and captures a
	 * near-end frame. When both directions are active, it cancels echo through the agent, then
	 * encodes the result and passes it to the record callback.
	 */
	private void doAecmHand2() {
		// 没有远端数据时写入音轨的静音帧
		short silentPcm[] = new short[DEFAULT_PER_SAMPLE_SIZE];
		short[] outPcm = new short[DEFAULT_PER_SAMPLE_SIZE];
		short[] farPcm = null;
		int decodeLen = -1, recordNum = -1;
		int isAecm = 0;
		while ((mIsStartInVoice || mIsStartOutVoice)) {

			Log.e(TAG, "WebAcem:doAecmHand is running....");

			mbIsAecmhandler = true;
			long audioTime = -1;
			if (mIsStartOutVoice) {
				if (mAudioVector != null && mAudioVector.size() > 0) {
					AudioBuffer buf = mAudioVector.remove(0);
					decodeLen = (buf == null ? -1 : buf.mDataLen);

					if (decodeLen > 0) {
						if (mAudioTrack != null && buf.mAudioBuf != null) {
							// 将解码后的PCM数据放入音轨进行播放
							mAudioTrack.write(buf.mAudioBuf, 0, decodeLen);
							audioTime = System.currentTimeMillis();
							// byte2ShortAry makes one sample per byte, so farPcm has as many
							// elements as the buffer has bytes.
							farPcm = byte2ShortAry(buf.mAudioBuf);

						}
					} else {
						Log.e(TAG, "音频解码一帧数据失败...decodeLen=" + decodeLen);
					}
				} else {
					if (!mIsStartInVoice) {
						synchronized (mOutLock) {
							try {
								mOutLock.wait();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					} else {
						if (mAudioTrack != null) {
							mAudioTrack.write(silentPcm, 0, silentPcm.length);
							audioTime = System.currentTimeMillis();
							farPcm = silentPcm;
						}
					}
				}
			}

			if (mIsStartInVoice) {
				// 160 samples is 20 ms at 8000 Hz; 1024 samples are read when echo cancellation is
				// off.
				int size = 1024;
				if (mIsAecm) {
					size = 160;
				}
				short nearpcm[] = new short[size];
				recordNum = mAudioRecord.read(nearpcm, 0, nearpcm.length);

				long recordTime = System.currentTimeMillis();
				long playTime = audioTime;
				// Milliseconds between the last far-end write and this capture. When nothing was
				// written this pass, audioTime is -1, so delay equals the clock value plus one and
				// the 500 ms test below fails.
				long delay = recordTime - playTime;
				Log.e(TAG, "WebAcem:doEncode------------>" + recordNum + ",(recordTime-playTime)=" + delay);
				// Echo processing runs only when the near-end frame follows a far-end write by
				// less than 500 ms. For example, a write at t and a read at t+40 pass a delay of
				// 40, while a 600 ms gap sends nothing this pass.
				if (mIsStartOutVoice && delay < 500) {
					if (mWebRtcAgent == null) {
						mWebRtcAgent = WebRtcAgent.getInstance(mAudioParameter.sampleRate);
					}
					outPcm = new short[size];
					isAecm = mWebRtcAgent.BufferFarendOrProcessAgent(farPcm, nearpcm, outPcm, (short) size, (short) (size / 2),
							(short) delay);

					if (mPlayCtrlAgent == null) {
						mPlayCtrlAgent = PlayCtrlAgent.getInstance();
					}
					// 针对录音采集到的原始数据进行语音编码
					int iRet = mPlayCtrlAgent.G711EncodeShortAgent(outPcm, nearpcm, (short) outPcm.length);
					if (iRet == 0) {
						if (mRecordCallback != null) {
							mRecordCallback.recvRecordData(short2ByteAry(outPcm), size, mBranchNO);
						}
					}
					Log.i(TAG, "doEncode is success num=" + recordNum+",isAecm="+isAecm);

				} else if (!mIsStartOutVoice) {
					byte[] outbuf = new byte[size];
					if (mPlayCtrlAgent == null) {
						mPlayCtrlAgent = PlayCtrlAgent.getInstance();
					}
					// 针对录音采集到的原始数据进行语音编码
					int iRet = mPlayCtrlAgent.G711EncodeAgent(outbuf, nearpcm, (short) nearpcm.length);
					if (iRet == 0) {
						if (mRecordCallback != null) {
							mRecordCallback.recvRecordData(outbuf, size, mBranchNO);
						}
					}
				}
			}

		}
		mbIsAecmhandler = false;
	}
	/**
	 * True while doAecmHand or doAecmHand2 is inside its loop; both set it on every pass and clear
	 * it on exit.
	 */
	boolean mbIsAecmhandler = false;
	/**
	 *
	 * @description 解码线程解码出音频后交给此函数处理
	 */
	private void doDecode() {
		// Plays queued chunks directly, without the agent. It drains the queue in FIFO order,
		// skips chunks with no data, writes mDataLen bytes per chunk, and waits on mOutLock once
		// the queue is empty.
		Log.i(TAG, "doDecode begin..., bufSize=" + mAudioVector.size());
		// 如果没有远程语音传输线程在运行，直接退出
		try {
			while (mIsStartOutVoice) {
				if (mAudioVector != null && mAudioVector.size() > 0) {
					// The inner loop also checks the flag, so a stop ends draining partway through
					// the queue.
					while (!mAudioVector.isEmpty() && mIsStartOutVoice) {
						AudioBuffer buf = mAudioVector.remove(0);
						if (buf.mAudioBuf == null) {
							continue;
						}

						long decodeLen = System.currentTimeMillis();
						int pcmSize = buf.mDataLen;
						if (pcmSize > 0) {
							/** 将解码后的PCM数据放入音轨进行播放 */
							if (mAudioTrack != null) {
								int writeSize = mAudioTrack.write(buf.mAudioBuf, 0, pcmSize);
								long totalTime = System.currentTimeMillis() - decodeLen;
								Log.i(TAG, "音频解码一帧数据成功...decodeThreadID=" + Thread.currentThread().getId() + ",pcmSize=" + pcmSize
										+ ",writeSize=" + writeSize + ",bufSize=" + mAudioVector.size() + ",totalTime=" + totalTime
										+ "ms");
							}
						} else {
							Log.e(TAG, "音频解码一帧数据失败...decodeLen=" + pcmSize);
						}
					}
					// Checks the queue again without waiting, because chunks may have arrived
					// during draining.
					continue;
				}
				synchronized (mOutLock) {
					mOutLock.wait();
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		Log.i(TAG, "doDecode end..., bufSize=" + mAudioVector.size());
	}

	private void doDecode2() {
		// Needs initAudioParameter to have run, because startOutAudio by itself does not create
		// the agent. Without it this returns at once and the thread clears mDecodeThread.
		if (mWebRtcAgent == null) {
			Log.e(TAG, "audio parameter not init");
			return;
		}

		// The flags are applied once, before BeginProcess, so later changes to mIsAecm or
		// mIsNoiseReduction wait for the next start.
		mWebRtcAgent.EnableAecm(mIsAecm);
		mWebRtcAgent.EnableNoiseReduction(mIsNoiseReduction);
		mWebRtcAgent.BeginProcess(mBranchNO);
		while (mIsStartOutVoice) {
			// addToBuf notifies only once the queue holds more than two chunks, so one or two
			// chunks can sit here until more arrive or output stops.
			if (mAudioVector.isEmpty()) {
				synchronized (mOutLock) {
					try {
						mOutLock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			// After the notify sent by stopOutAudio the flag is false, so the thread ends here
			// without touching the queue.
			if (!mIsStartOutVoice) {
				return;
			}

			while (!mAudioVector.isEmpty() && mIsStartOutVoice) {
				AudioBuffer buf;
				// Locks this, the same monitor addToBuf holds, so the emptiness check and the
				// removal cannot interleave with an addToBuf batch.
				synchronized (this) {
					buf = mAudioVector.isEmpty() ? null : mAudioVector.remove(0);
				}
				int pcmSize = buf == null ? -1 : buf.mDataLen;
				if (pcmSize > 0 && buf.mAudioBuf != null) {

					// The chunk goes to the agent as far-end data only; the played audio comes
					// back through onPlayer.
					short[] process = byte2ShortAry2(buf.mAudioBuf);
					mWebRtcAgent.AppendData(process, null);
				}
			}
		}

	}

	/**
	 *
	 * @description 编码线程编码出音频后交给此函数处理
	 */
	private void doEncode() {
		// Requires mWebRtcAgent to be set. It reads 1024 samples per pass and passes only complete
		// reads on as near-end data, then ends agent processing once the flag clears or the
		// recorder is gone.
		mWebRtcAgent.BeginProcess(mBranchNO);
		while (mIsStartInVoice) {
			int size = 1024;
			short buf[] = new short[size];
			int readsize = 0;
			if (mAudioRecord == null) break;
			readsize = mAudioRecord.read(buf, 0, buf.length);
			Log.e(TAG, "doEncode------------>" + readsize);
			if (readsize == size) {
				if (!mIsHSP) {
					mWebRtcAgent.AppendData(null, buf);
				}

			} else {
				Log.i(TAG, "doEncode is fail num=" + readsize);
			}
		}
		mWebRtcAgent.EndProcess();
	}

	/**
	 *
	 * @description 编码线程编码出音频后交给此函数处理
	 */
	private void doEncode2() {
		// Creates the agent lazily. Each full 1024-sample read is fed to the agent unless mIsHSP
		// is set, and the same raw samples are also encoded through PlayCtrlAgent into 1024 bytes
		// for the record callback; short reads are only logged.
		if (mWebRtcAgent == null) {
			mWebRtcAgent = WebRtcAgent.getInstance(mAudioParameter.sampleRate);
		}
		mWebRtcAgent.BeginProcess(mBranchNO);
		while (mIsStartInVoice) {
			int size = 1024;
			short buf[] = new short[size];
			int readsize = 0;
			if (mAudioRecord == null) return;
			readsize = mAudioRecord.read(buf, 0, buf.length);
			Log.e(TAG, "doEncode------------>" + readsize);
			if (readsize == size) {
				if (!mIsHSP) {
					mWebRtcAgent.AppendData(null, buf);
				}
				byte[] outbuf = new byte[size];
				if (mPlayCtrlAgent == null) {
					mPlayCtrlAgent = PlayCtrlAgent.getInstance();
				}
				// 针对录音采集到的原始数据进行语音编码
				int iRet = mPlayCtrlAgent.G711EncodeAgent(outbuf, buf, (short) buf.length);
				if (iRet == 0) {
					if (mRecordCallback != null) {
						mRecordCallback.recvRecordData(outbuf, size, mBranchNO);
					}
				}
				Log.i(TAG, "doEncode is success num=" + readsize);
			} else {
				Log.i(TAG, "doEncode is fail num=" + readsize);
			}
		}
	}

	private void doEncode3() {
		// Thread body run by startEncodeThread. It assumes mWebRtcAgent is set, either by
		// initAudioParameter directly or through startInAudio when no parameters existed yet.
		mWebRtcAgent.EnableAecm(mIsAecm);
		mWebRtcAgent.EnableNoiseReduction(mIsNoiseReduction);
		mWebRtcAgent.BeginProcess(mBranchNO);
		int readsize = 0;
		while (mIsStartInVoice) {
			short buf[] = new short[1024];
			readsize = 0;
			// A local copy, so the null check and the read use the same recorder even if
			// stopInAudio nulls the field in between.
			AudioRecord record = mAudioRecord;
			if (record == null) return;
			readsize = record.read(buf, 0, buf.length);
			Log.d(TAG, "audio record read len=" + readsize);
			// Every read is appended whatever its length; processed output returns through
			// onRecord.
			mWebRtcAgent.AppendData(null, buf);
		}

	}

	/**
	 * notify wakes at most one thread waiting on mOutLock; startDecodeThread keeps it to one
	 * decode thread per instance.
	 */
	private void notiryDecodeThread() {
		synchronized (mOutLock) {
			Log.i(TAG, "notifyDecodeThread");
			mOutLock.notify();
		}
	}

	private void notiryEncodeThread() {
		synchronized (mInLock) {
			mInLock.notify();
		}
	}

	private Vector<AudioBuffer> sliceBuf(AudioBuffer buf, int slice) {
		// Returns null when there is no buffer or no data.
		if (buf == null || buf.mAudioBuf == null) {
			return null;
		}

		Vector<AudioBuffer> bufs = new Vector<AudioBuffer>();
		int bufLen = buf.mDataLen;
		while (bufLen > 0) {
			bufLen -= slice;
		}

		return bufs;
	}

	/**
	 *
	 * Description:音频解码线程分解数据
	 *
	 */
	private static Vector<AudioBuffer> spilAudioBuffer(AudioBuffer buf, int size) {
		// Splits by the array length, not by mDataLen. With size 1024, a 2500-byte array gives
		// chunks of 1024, 1024 and 452; a 900-byte array, or a size below 1, returns the original
		// buffer alone with its own mDataLen.
		byte[] src = buf.mAudioBuf;
		if (src == null) {
			return null;
		}
		Vector<AudioBuffer> bufs = new Vector<AudioBuffer>();
		int srcLen = src.length;
		if (srcLen <= size || size < 1) {
			bufs.add(buf);
		} else {
			int count = srcLen / size;
			for (int index = 0; index < count; index++) {
				byte[] dst = new byte[size];
				System.arraycopy(src, size * index, dst, 0, dst.length);
				bufs.add(new AudioBuffer(dst, dst.length));
			}
			int remain = srcLen % size;
			if (remain > 0) {
				byte[] dst = new byte[remain];
				System.arraycopy(src, size * count, dst, 0, dst.length);
				buf = new AudioBuffer(dst, dst.length);
				bufs.add(buf);
			}
		}

		return bufs;
	}

	/**
	 *
	 * @description 启动解码线程，处理远端音频数据
	 */
	private synchronized void startDecodeThread() {
		// Allows only one decode thread; a call made while it runs is ignored.
		if (mDecodeThread != null) {
			return;
		}
		mDecodeThread = new Thread(new Runnable() {
			@Override
			public void run() {
				doDecode2();
				// Clearing the field on exit lets a later startOutAudio start a fresh thread.
				mDecodeThread = null;
			}
		});
		mDecodeThread.start();
	}

	/**
	 *
	 * @description 启动编码线程，处理本地录音数据
	 */
	private synchronized void startEncodeThread() {

		// Allows only one encode thread; the thread clears the field when doEncode3 returns.
		if (mEncodeThread != null) {
			return;
		}
		mEncodeThread = new Thread(new Runnable() {
			@Override
			public void run() {
				 doEncode3();
				mEncodeThread = null;
			}
		});
		mEncodeThread.start();
	}

	/**
	 *
	 * @description 开启本地录音，并启动编码线程
	 */
	private int startInAudio() {
		// A restart releases the old recorder first, so the new one is built with the current
		// parameters.
		if (mIsStartInVoice) {
			stopInAudio();
		}
		mIsStartInVoice = true;
		if (mAudioRecord == null) {
			if (mAudioParameter == null) {
				// Goes through initAudioParameter, so the agent and its callbacks exist before the
				// encode thread starts.
				initAudioParameter(new MyAudioParameter());
			}
			int sampleRate = mAudioParameter.sampleRate;
			int channelConfig = mAudioParameter.channelConfig;
			int audioFormat = mAudioParameter.audioFormat;

			int mCurBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
			Log.i(TAG, "AudioRecord's min=" + mCurBufferSize);
			// getMinBufferSize returns a negative error code for unsupported parameters; in that
			// case no recorder is built, yet the method still returns 1.
			if (mCurBufferSize > 0) {
				// 获取音频原始数据
				int bufferSize = mCurBufferSize > DEFAULT_PER_SAMPLE_SIZE ? mCurBufferSize * 2 : DEFAULT_PER_SAMPLE_SIZE * 2;
				mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, audioFormat, bufferSize);
				if (mAudioRecord.getState() == AudioRecord.RECORDSTATE_RECORDING) {
					Log.w(TAG, "other app is recording...");
					// Returns -1 or -2 on failure and 1 otherwise; startTalk ignores the value.
					return -1;
				}

				if (mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
					mAudioRecord.startRecording();
					startEncodeThread();
				} else {
					Log.w(TAG, "startRecording is fail...");
					return -2;
				}
			}
		}

		return 1;
	}

	/**
	 *
	 * @description 关闭音频输入流
	 */
	private void stopInAudio() {
		// Clearing the flag first makes the encode loop exit at its next check. The recorder is
		// then stopped, released and dropped, so the next start builds a new one.
		mIsStartInVoice = false;
		notiryEncodeThread();
		// 判断是否已经启动音频传输
		if (mAudioRecord != null) {
			if (mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
				mAudioRecord.stop();
			}
			mAudioRecord.release();
			mAudioRecord = null;
		}
	}

	MyRecordCallback mRecordCallback;

	public void addRecordCallback(MyRecordCallback m) {
		this.mRecordCallback = m;
	}

	/**
	 * Synchronized on this, which the decode loop also locks when removing. It wakes the decode
	 * thread only when the queue holds more than two chunks: one 2500-byte buffer makes three
	 * chunks and wakes it, while a single 900-byte buffer into an empty queue does not. Buffers
	 * that arrive while output is stopped are dropped.
	 */
	public synchronized void addToBuf(AudioBuffer adb) {
		Log.i(TAG, "addToBuf,isStartOutVoice=" + mIsStartOutVoice + ",bufLen=" + adb.mDataLen+",mBranchNO="+mBranchNO);
		if (mIsStartOutVoice) {
			Vector<AudioBuffer> bufs = spilAudioBuffer(adb, DEFAULT_PER_SAMPLE_SIZE );
			mAudioVector.addAll(bufs);
			if (mAudioVector.size() > 2) {
				notiryDecodeThread();
			}
		}
		Log.i(TAG, "addToBuf,end...");
	}

	/**
	 * One sample per byte, sign-extended, so byte 0xFF becomes -1 rather than 255; the result is
	 * as long as the input.
	 */
	public short[] byte2ShortAry(byte[] b) {
		if (b != null) {
			int len = b.length;
			short[] shorts = new short[len];
			for (int i = 0; i < len; i++) {
				shorts[i] = (short) b[i];
			}
			return shorts;
		} else {
			return null;
		}
	}

	/**
	 *
	 * @description  byte数组转为short数组
	 */
	public short[] byte2ShortAry2(byte bRefArr[]) {
		if (bRefArr == null)
			return null;

		// Half the byte count, rounded up: 6 bytes give 3 samples, and 5 bytes give 3 samples with
		// the last high byte zero.
		short product[] = new short[bRefArr.length % 2 == 0 ? bRefArr.length / 2 : bRefArr.length / 2 + 1];
		for (int i = 0, j = 0; j < product.length; j++) {
			// Little-endian pairing: bytes 0x34 then 0x12 give 0x1234. Masking the low byte stops
			// its sign extension from setting the high bits.
			short s1 = bRefArr[i++];
			short s2 = (i == bRefArr.length) ? 0 : bRefArr[i++];
			s2 = (short) (s2 << 8);
			s1 = (short) (s1 & 0xff);
			product[j] = (short) (s1 | s2);
		}
		return product;
	}

	/**
	 * Must run before startOutAudio for the decode thread to work. It replaces the parameters and
	 * binds the agent instance for param.sampleRate to callbacks tied to this object.
	 */
	public void initAudioParameter(MyAudioParameter param) {
		this.mAudioParameter = param;
		mWebRtcAgent = WebRtcAgent.getInstance(param.sampleRate);

		mWebRtcAgent.setCallback(new WebRtcAgent.WebRtcCallback() {

			@Override
			public synchronized int onPlayer(int branchNo, short[] data) {
				AudioTrack track = mAudioTrack;
				if (!mIsStartOutVoice || track == null) {
					return 0;
				}
				if (track.getState() != AudioTrack.STATE_INITIALIZED) {
					return 0;
				}
				int len = track.write(data, 0, data.length);
				Log.d(TAG, "onPlayer src len=" + data.length + ", player len=" + len);
				return 0;
			}

			@Override
			public int onRecord(int branchNo, byte[] buf) {
				int len = buf.length;
				Log.i(TAG, "onRecord data len=" + len);
				if (mRecordCallback != null) {
					mRecordCallback.recvRecordData(buf, len, mBranchNO);
				}

				return 0;
			}

		});
	}

	public void removeRecordCallback() {
		this.mRecordCallback = null;
	}

	/**
	 * Keeps only the low 8 bits of each sample: 0x1234 becomes 0x34, and 300 becomes 44.
	 */
	public byte[] short2ByteAry(short[] sArr) {
		if (sArr != null) {
			int len = sArr.length;
			byte[] b = new byte[len];

			for (int i = 0; i < len; i++) {
				b[i] = (byte) sArr[i];
			}
			return b;
		} else {
			return null;
		}
	}

	/**
	 *
	 * @description 开启远端音频播放：按音频参数创建音轨并启动解码线程，
	 *              若音轨已存在且未在播放则重新播放。
	 */
	public synchronized int startOutAudio() {
		// Starting again while running first stops output, which releases the track and clears the
		// queue.
		if (mIsStartOutVoice) {
			stopOutAudio();
		}
		mIsStartOutVoice = true;
		if (mAudioTrack == null) {
			// 初始化音频参数
			if (mAudioParameter == null) {
				// Unlike startInAudio, this sets default parameters without calling
				// initAudioParameter, so no agent is created here.
				mAudioParameter = new MyAudioParameter();
			}
			int sampleRate = mAudioParameter.sampleRate;
			int channelConfig = mAudioParameter.channelConfig;
			int audioFormat = mAudioParameter.audioFormat;

			int mCurBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
			Log.i(TAG, "startOutAudio,sample rate=" + sampleRate + ",channel=" + channelConfig + ",format=" + audioFormat
					+ ",AudioTrack's maxjitter = " + mCurBufferSize);
			if (mCurBufferSize > 0) {
				int bufferSize = mCurBufferSize;
				// The buffer is four times the platform minimum, in bytes, in streaming mode.
				mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, audioFormat,
						(bufferSize * 4), AudioTrack.MODE_STREAM);
				mAudioTrack.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
					@Override
					public void onMarkerReached(AudioTrack track) {
						Log.d(TAG, "onMarkerReached...");
					}

					@Override
					public void onPeriodicNotification(AudioTrack track) {
						Log.d(TAG, "onPeriodicNotification...");
					}
				});

				if (mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
					mAudioTrack.play();
					// The decode thread starts only if the track initialized; otherwise the flag
					// stays set with no thread running.
					startDecodeThread();
				} else {
					Log.w(TAG, "play audio is fail...");
				}
			}
		} else {
			if (mAudioTrack.getState() != AudioTrack.PLAYSTATE_PLAYING) {

				mAudioTrack.play();
			}
		}
		return 1;
	}

	/**
	 *
	 * @description 开启双向对讲，开启本地音频流。
	 */
	public int startTalk() {
		// The result of startInAudio is discarded, and 1 is returned regardless.
		startInAudio();
		return 1;
	}

	/**
	 *
	 * @description 关闭音频输出流回收资源。
	 */
	public synchronized void stopOutAudio() {
		// The flag is cleared and the decode thread woken before the track is released, so the
		// thread exits instead of waiting; queued chunks are discarded.
		mIsStartOutVoice = false;
		notiryDecodeThread();
		if (mAudioTrack != null) {
			if (mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
				Log.i(TAG, "stop out audio");
				mAudioTrack.stop();
			}
			mAudioTrack.release();
			mAudioTrack = null;
		}
		if (mAudioVector != null) {
			mAudioVector.clear();
		}
	}

	/**
	 *
	 * @description 关闭双向对讲。
	 */
	public void stopTalk() {
		stopInAudio();
	}

	/**
	 *
	 * @description 采样频率、声道数、量化位数
	 */
	public static class MyAudioParameter {
		/**
		 * In Hz.
		 */
		public int sampleRate; // 默认 8000
		public int channelConfig;
		public int audioFormat;

		public MyAudioParameter() {
			this(8000);
		}

		public MyAudioParameter(int rate) {
			this.sampleRate = rate;
			channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
			audioFormat = AudioFormat.ENCODING_PCM_16BIT;
		}

		/**
		 *
		 * @param sampleRate
		 *            采样率
		 * @param channelConfig
		 *            1-单声道 , 2-双声道
		 * @param audioFormat
		 *            8-8位, 16-16位
		 *  构造采样率，声道数，量化位数
		 */
		public MyAudioParameter(int sampleRate, int channelConfig, int audioFormat) {
			// Rates outside 4000–48000 fall back to 8000: 3000 gives 8000, while 44100 is kept.
			this.sampleRate = ((sampleRate < 4000 || sampleRate > 48000) ? 8000 : sampleRate);
			// Only 2 selects stereo and only 8 selects 8-bit; any other value gives mono or
			// 16-bit.
			this.channelConfig = (channelConfig == 2 ? AudioFormat.CHANNEL_CONFIGURATION_STEREO : AudioFormat.CHANNEL_CONFIGURATION_MONO);
			this.audioFormat = (audioFormat == 8 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT);
		}

	}

	/************************** 对外接口 ****************************/

	/**
	 * 音频数据回调，用于获取音频录制过程中编码器编码后的音频数据
	 * 
	 */
	public interface MyRecordCallback {
		/**
		 *
		 * @param d
		 *            编码后的音频数据
		 * @param len
		 *            当前时直编码的音频数据长度
		 * @param branch
		 *            当前编码来自线程分支
		 */
		public void recvRecordData(byte d[], int len, int branch);
	}

}
