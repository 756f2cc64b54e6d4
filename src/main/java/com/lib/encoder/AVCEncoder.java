/*
 * Wraps Android MediaCodec H.264 ("video/avc") encoders so callers can address them by an integer
 * slot. NewEncoder starts an instance and stores it in the shared s_Encoder table, Encode passes
 * one raw YUV frame to the instance in a slot, and DestoryEncoder stops that instance and frees
 * its slot. All three entry points lock s_Encoder, so calls on different slots are serialized too.
 * Start picks the input color format from the capability mask cached by GetSupportColorFormat and
 * reports the format the codec accepted through usedFormat. Static helpers reorder I420 frames
 * into NV12, NV21 or YV12 layouts.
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
	public static final int N_MAX_ENCODER_SIZE = 16;
	/**
	 * Cached capability mask from GetSupportColorFormat; -1 means not yet found, so the codec list
	 * is scanned again.
	 */
	public static int s_supportFormat = -1;
	/**
	 * Slot table indexed by the ids handed to callers; a null entry is a free slot. The array also
	 * serves as the lock for every static entry point.
	 */
	public static AVCEncoder[] s_Encoder = new AVCEncoder[N_MAX_ENCODER_SIZE];
	
	public int _width;
	public int _height;
	public int _framerate;
	
	public MediaCodec _mediaCodec;
	/**
	 * Codec-config bytes (the output buffer flagged BUFFER_FLAG_CODEC_CONFIG). They stay null
	 * until the codec emits them, and are then prepended to every key frame.
	 */
	public byte[] _spsbuffer = null;
	/**
	 * Count of frames queued since Start; it is turned into presentation timestamps.
	 */
	public long _generateIndex = 0;
	
	public int _supportColorFormat = -1;
	
	public static final int EFormatYUV420Planar = 1;
	public static final int EFormatYUV420SemiPlanar = 2;
	public static final int EFormatYUV420PackedSemiPlanar = 3;
	public static final int EFormatYUV420PackedPlanar = 4;
	
	// Returns a bit mask where each supported format sets bit (1 << EFormatXXX)
	public static int GetSupportColorFormat(){
		// Encoder's own calls here already hold this monitor through NewEncoder; Java monitors are
		// reentrant, so the nested lock does not deadlock.
		synchronized (s_Encoder) {
			if(s_supportFormat != -1){
				System.out.println("AVCEncoder GetSupportColorFormat=" + s_supportFormat);
				return s_supportFormat;
			}

			MediaCodecInfo mediaCodecInfo = null;
			int numCodecs = MediaCodecList.getCodecCount();
			// Takes the first encoder listing "video/avc"; the inner loop stops at the first
			// matching type.
			for (int i = 0; i < numCodecs && mediaCodecInfo == null; i++) {
				MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
				if (!info.isEncoder()) {
					continue;
				}
				boolean isFound = false;
				String[] types = info.getSupportedTypes();
				for (int j = 0; j < types.length && !isFound; j++) {
					if (types[j].equals("video/avc")) {
						isFound = true;
					}
				}
				if (!isFound){
					continue;
				}
				mediaCodecInfo = info;
			}

			// Without an AVC encoder there is nothing to ask, and -1 stays uncached.
			if (mediaCodecInfo == null)
				return -1;
		    Log.e("AvcEncoder", "Found " + mediaCodecInfo.getName() + " supporting " + "video/avc");
			MediaCodecInfo.CodecCapabilities capabilities = mediaCodecInfo.getCapabilitiesForType("video/avc");
			Log.e("AvcEncoder", "length-" + capabilities.colorFormats.length + "==" + Arrays.toString(capabilities.colorFormats));
			// Example: a codec listing both planar and semi-planar gives (1 << 1) | (1 << 2) = 6.
			// Formats outside the three cases add no bit, so the mask can be 0 and still be
			// cached.
			int formatMask = 0;
			for (int i = 0; i < capabilities.colorFormats.length; i++) {
				Log.e("AvcEncoder", "supported color format::" + capabilities.colorFormats[i]);
				switch(capabilities.colorFormats[i]){
				case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
					formatMask |= (1 << EFormatYUV420Planar);
					break;
				case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
					formatMask |= (1 << EFormatYUV420SemiPlanar);
					break;
				case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
					formatMask |= (1 << EFormatYUV420PackedSemiPlanar);
					break;
				default:
					break;
				}
			}
			
			s_supportFormat = formatMask;
			return formatMask;
		}
	}
	
	@SuppressLint("NewApi")
	public static int getSupportColorFormat() {
		MediaCodecInfo mediaCodecInfo = null;

		int numCodecs = MediaCodecList.getCodecCount();
		for (int i = 0; i < numCodecs && mediaCodecInfo == null; i++) {
			MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
			if (!info.isEncoder()) {
				continue;
			}
			boolean isFound = false;
			String[] types = info.getSupportedTypes();
			for (int j = 0; j < types.length && !isFound; j++) {
				if (types[j].equals("video/avc")) {
					isFound = true;
				}
			}
			if (!isFound){
				continue;
			}
			mediaCodecInfo = info;
		}

		if (mediaCodecInfo == null)
			return -1;

		MediaCodecInfo.CodecCapabilities capabilities = mediaCodecInfo.getCapabilitiesForType("video/avc");
		int nIndex = -1;
		for (int i = 0; i < capabilities.colorFormats.length; i++)
		{
			if (capabilities.colorFormats[i] == MediaCodecInfo.CodecCapabilities.COLOR_QCOM_FormatYUV420SemiPlanar
					|| capabilities.colorFormats[i] == MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar
					|| capabilities.colorFormats[i] == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar
					|| capabilities.colorFormats[i] == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
	                || capabilities.colorFormats[i] == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar
	                || capabilities.colorFormats[i] == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar)
	        {
	            nIndex = i;
	            break;
	        } 
		}

		if (nIndex == -1)
			return -1;
		
		Log.e("AvcEncoder", "supported color format::" + capabilities.colorFormats[nIndex]);
		return capabilities.colorFormats[nIndex];
	}
	
	// Maps a MediaCodec color format to the native EFormatXXX value, -1 if unsupported
	public static int JavaColorFormatToJni(final int javaColorFormat) {
		switch (javaColorFormat) {
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
				return EFormatYUV420Planar;
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
				return EFormatYUV420SemiPlanar;
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
				return EFormatYUV420PackedPlanar;
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
				return EFormatYUV420PackedSemiPlanar;
	        default:
	            return -1;
		}
	}
	
	@SuppressLint("NewApi")
	public static int NewEncoder(int width, int height, int frameRate, int wChannel, int hChannel, int[] usedFormat){
		if(!DecoderManaer.IsEnableHDec()){
			FunSDK.Log("CHardEncoder DecoderManaer.IsEnableHDec[FALSE]\r\n");
			return -1;
		}
		synchronized (s_Encoder) {
			for (int i = 0; i < N_MAX_ENCODER_SIZE; i++) {
				if(s_Encoder[i] == null){
					AVCEncoder enc = new AVCEncoder();
					if(enc.Start(width, height, frameRate, wChannel, hChannel, usedFormat)){
						s_Encoder[i] = enc;
						return i;
					}
					return -1;
				}
			}
		}
		return -1;
	}
	
	public static void DestoryEncoder(int nIndex){
		synchronized (s_Encoder) {
			// Out-of-range or already-empty indexes are ignored, so a repeated destroy does
			// nothing.
			if(nIndex >= 0 && nIndex < N_MAX_ENCODER_SIZE && s_Encoder[nIndex] != null){
				s_Encoder[nIndex].close();
				s_Encoder[nIndex] = null;
			}
		}
	}
	
	public static byte[] Encode(int nIndex, byte[] data, int[] pLen){
		// The lock stays held during the whole encode call, which blocks for up to 100 ms waiting
		// for an input buffer.
		synchronized (s_Encoder) {
			if(nIndex >= 0 && nIndex < N_MAX_ENCODER_SIZE && s_Encoder[nIndex] != null){
				return s_Encoder[nIndex].Encoder(data, pLen);
			}
		}
		
		return null;
	}
	
	// I420 -> NV12 (interleaved U/V)
	public static void YUV420_to_NV12(byte[] src, byte[] dst, int width, int height) {
		// src must hold width*height*3/2 bytes with Y, then U, then V, and width and height must
		// be even. For a 4x2 frame, frameSize is 8, U sits at 8–9 and V at 10–11, and dst becomes
		// Y, U0, V0, U1, V1.
		int frameSize = width * height;
		System.arraycopy(src, 0, dst, 0, frameSize);
		// i steps by 2 up to frameSize/2, so it runs frameSize/4 times, once per chroma sample;
		// frameSize*5/4 is where the V plane begins.
		for (int i = 0, j = 0; i < frameSize / 2; i += 2, j++) {
			dst[frameSize + i] = src[frameSize + j];
			dst[frameSize + i + 1] = src[frameSize * 5 / 4 + j];
		}
	}
	
	// I420 -> NV21 (interleaved V/U)
	public static void YUV420_to_NV21(byte[] src, byte[] dst, int width, int height) {
		int frameSize = width * height;
		int qFrameSize = frameSize / 4;
		System.arraycopy(src, 0, dst, 0, frameSize);
		for (int i = 0; i < qFrameSize; i++) {
			// V (taken after the U plane, at frameSize + qFrameSize) goes first in each pair, and
			// U follows it.
			dst[frameSize + i * 2] = src[frameSize + i + qFrameSize];
			dst[frameSize + i * 2 + 1] = src[frameSize + i];
		}
	}
	
	// I420 -> YV12 (U and V planes swapped)
	public static void YUV420_to_YV12(byte[] src, byte[] dst, int width, int height) {
		int frameSize = width * height;
		int qFrameSize = frameSize / 4;
		System.arraycopy(src, 0, dst, 0, frameSize);
		System.arraycopy(src, frameSize, dst, frameSize + qFrameSize, qFrameSize);
		System.arraycopy(src, frameSize + qFrameSize, dst, frameSize, qFrameSize);
	}
	
	@SuppressLint("NewApi")
	public byte[] Encoder(byte[] yuv, int[] pLen)
	{
		int nOutLen = 0;
		pLen[0] = nOutLen;
		
		try{
			// The timeout is in microseconds, so 100*1000 waits 100 ms. If no input buffer frees
			// up, the frame is dropped, but pending output is still drained below.
			int inputBufferIndex = _mediaCodec.dequeueInputBuffer(100*1000);
			if(inputBufferIndex >= 0){
				// An empty or null frame signals end of stream instead of queuing data.
				if(yuv == null || yuv.length == 0){
					_mediaCodec.queueInputBuffer(inputBufferIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);  
				}else{
					long presentationTimeUs = computePresentationTime(_generateIndex);  
					_generateIndex ++;  
					ByteBuffer inputBuffer = _inputBuffers[inputBufferIndex];
					inputBuffer.clear();
					inputBuffer.put(yuv);
					_mediaCodec.queueInputBuffer(inputBufferIndex, 0, yuv.length, presentationTimeUs, 0);
				}
			}
	
			MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
			int outputBufferIndex = 0;
			do {
				// Timeout 0 means this call never blocks. Any negative result ends the loop, after a
				// change of output buffers has been taken up.
				outputBufferIndex = _mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
				if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
					_outputBuffers = _mediaCodec.getOutputBuffers();
				}
				if (outputBufferIndex >= 0) {
					if((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0){  
						_mediaCodec.releaseOutputBuffer(outputBufferIndex, false);
						break;
					}else{
						ByteBuffer outputBuffer = _outputBuffers[outputBufferIndex];
						System.out.println("AVCEncoder_Frame Flag=" + bufferInfo.flags);
						if((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0)
						{
							_spsbuffer = new byte[bufferInfo.size];
							outputBuffer.get(_spsbuffer);
							System.out.println("AVCEncoder_Frame PPS Len=" + bufferInfo.size);
							_mediaCodec.releaseOutputBuffer(outputBufferIndex, false);
						}else if(_spsbuffer == null){
							_mediaCodec.releaseOutputBuffer(outputBufferIndex, false);
						}else
						{
							do{
								// The buffer grows only when it is too small, with 4096 bytes of
								// slack so that slightly larger later frames reuse it.
								if ((_output == null) || (_output.length < _spsbuffer.length + bufferInfo.size))
								{
									_output = new byte[_spsbuffer.length+bufferInfo.size+4096];
									System.out.println("AVCEncoder_Frame NewBuffer=" + _output.length);
								}
								
								if((bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0){  
									pLen[1] = 1;
									System.out.println("AVCEncoder_Frame IsKey");
								}
								
								// Key frames are written as config bytes followed by frame bytes,
								// so that a decoder can start from any key frame.
								if(pLen[1] == 1){
									System.arraycopy(_spsbuffer, 0, _output, 0, _spsbuffer.length);
									outputBuffer.get(_output, _spsbuffer.length, bufferInfo.size);
									nOutLen += _spsbuffer.length + bufferInfo.size;
									
									System.out.println("AVCEncoder_Frame(Key)=" + bufferInfo.size);
								}else
								{
									outputBuffer.get(_output, 0, bufferInfo.size);
									nOutLen += bufferInfo.size;
									
									System.out.println("AVCEncoder_Frame=" + bufferInfo.size);
								}
							}while(false);

							_mediaCodec.releaseOutputBuffer(outputBufferIndex, false);
							// Stops after the first data frame; any further ready output waits for
							// the next call.
							break;
						}
					}
				}  
			}while(outputBufferIndex >= 0);
	
			pLen[0] = nOutLen;
		}catch(Throwable e){
			e.printStackTrace();
		}
		return _output;
	}
	
	private long computePresentationTime(long frameIndex) {  
        // Timestamps are in microseconds. At 25 fps, frame 3 gives 132 + 3*1000000/25 = 120132.
        // _framerate must be nonzero, since it is the divisor here.
        return 132 + frameIndex * 1000000 / _framerate  ;  
    }
	
	public ByteBuffer[] _inputBuffers = null;
	public ByteBuffer[] _outputBuffers = null;
	public byte[] _output = null;

	public boolean Start(int width, int height,int framerate, int wChannel, int hChannel, int[] usedFormat) {
		_width = width;
		_height = height;
		_framerate = framerate;

		// This fails only when no AVC encoder exists; a mask of 0 passes and leaves the color
		// format to the codec default.
		_supportColorFormat = AVCEncoder.GetSupportColorFormat();
		if(_supportColorFormat == -1){
			FunSDK.Log("CHardEncoder GetSupportColorFormat="+ _supportColorFormat);
			return false;
		}
		try{
			_mediaCodec = MediaCodec.createEncoderByType("video/avc");
			MediaFormat mediaFormat = MediaFormat.createVideoFormat("video/avc", width, height);
			// The bitrate is 1.5 bits per pixel per second, so 640x480 gives 460800 bps.
			mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, (int)(width * height * 1.5f));
			mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, framerate);

			int mediaColorFormat = -1;
			// Semi-planar is preferred, then planar, then the packed variants.
			if((_supportColorFormat & (1 << EFormatYUV420SemiPlanar)) != 0){
				mediaColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
			}else if((_supportColorFormat & (1 << EFormatYUV420Planar)) != 0){
				mediaColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
			}else if((_supportColorFormat & (1 << EFormatYUV420PackedSemiPlanar)) != 0){
				mediaColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar;
			}else if((_supportColorFormat & (1 << EFormatYUV420PackedPlanar)) != 0){
				mediaColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar;
			}

			if(mediaColorFormat != -1){
				mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, mediaColorFormat);
			}

			mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
			_mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			// The initial output buffer is 3 bytes per pixel (921600 for 640x480); Encoder
			// enlarges it if a frame needs more.
			_output = new byte[_width * _height * 3];
			_mediaCodec.start();
			_inputBuffers = _mediaCodec.getInputBuffers();
			_outputBuffers = _mediaCodec.getOutputBuffers();

			_generateIndex = 0;

			MediaFormat inType = _mediaCodec.getInputFormat();
			// Reports the format the codec really accepted, mapped to EFormatXXX, or -1 for a
			// format outside the four known ones. The caller uses it to pick which YUV conversion
			// to apply.
			usedFormat[0] = JavaColorFormatToJni(inType.getInteger(MediaFormat.KEY_COLOR_FORMAT));
			System.out.println("AVCEncoder MediaFormat_Input:" + usedFormat[0]);
		}catch(Exception e){
			// After a failure the codec is released and _mediaCodec is null, and the slot is not
			// stored by NewEncoder.
			if (_mediaCodec != null) {
				_mediaCodec.release();
			}
			_mediaCodec = null;
			FunSDK.Log("CHardEncoder Start_Error" + e.toString());
			return false;
		}
		return true;
	}

	@SuppressLint("NewApi")
	public void close()
	{
		// Errors from stop or release are only printed, so DestoryEncoder still clears the slot.
		try {
			_mediaCodec.stop();
			_mediaCodec.release();
		} catch (Exception e) {
			e.printStackTrace();
		}  
	}
}
