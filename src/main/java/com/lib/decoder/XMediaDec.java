/*
 * Wraps Android MediaCodec to hardware-decode H.264 or HEVC frames, with a static table of up to
 * 16 instances reached by slot index through NewDecoder, Decode and DestoryDecoder. Every call
 * passes an int params array that RefreshParams copies into _frameInfo. A frame with params[1] ==
 * 1, params[2] == 0 and a positive size in params[9] and params[10] sets the size, and frames are
 * refused until one arrives. With no codec open, InitMediaDec tries several color formats, feeding
 * the first frame until output appears, and the codec registers with DecoderManaer. After that,
 * Decode copies each output frame into _pOutBuf and reports its layout in the result array, while
 * InputData renders output to the SurfaceTexture given to SetSurfacTexture.
 */
package com.lib.decoder;

import android.annotation.SuppressLint;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

@SuppressLint("NewApi")
public class XMediaDec {
    public final static String TAG = "DEC_LOG";
    /**
     * Number of slots in s_dec.
     */
    public static final int N_MAX_DECODER_SIZE = 16;

    public MediaCodec _dec = null;
    public ByteBuffer[] _inputBuffers = null;
    public ByteBuffer[] _outBuffers = null ;
    /**
     * StartDec replaces this and CloseDec sets it to null, so it is usable only while a codec is
     * open.
     */
    public MediaCodec.BufferInfo _outBufInfo = new MediaCodec.BufferInfo();

    public int _nWidth = 0;
    /**
     * Set only by RefreshParams from a keyframe, and used as the codec's configured size.
     */
    public int _nHeight = 0;

    public SFrameInfo _frameInfo = new SFrameInfo();
    /**
     * Cleared by CloseDec, failed starts and a full input queue, so decoding waits for the next
     * keyframe.
     */
    public boolean _bFoundIFrame = false;

    /**
     * Reused across frames and only ever grown, so it can be longer than the current frame.
     */
    public byte[] _pOutBuf = null;
    public int _nDecType = -1;
    public  int _nDecFrameCount = 0;

    public int _nFrameRate = 25;			// media 编码的帧率
    public int _nColorFormat = 0;			// 解码之后图像的格式，0 = NV12，1 = I420
    /**
     * Output size the codec reports, which can differ from _nWidth/_nHeight; zero means it has not
     * been read since the codec opened.
     */
    public int _nKeyWidth = 0;
    public int _nKeyHeight = 0;

    public SurfaceTexture _videoTexture = null;

    public static final int E_DEC_OK 				 = 0;
    public static final int E_DEC_ERROR_START 		 = -1;
    public static final int E_DEC_ERROR_GET_INPUT 	 = -2;
    public static final int E_DEC_ERROR_INPUT 		 = -3;
    public static final int E_DEC_ERROR_OUTPUT 	 = -4;
    /**
     * InitMediaDec adds its failing stage code to this value, so a timeout waiting for output
     * returns -1004.
     */
    public static final int E_DEC_ERROR_INIT 	     = -1000;

    /**
     * Guarded by its own monitor in NewDecoder and DestoryDecoder.
     */
    public static XMediaDec[] s_dec= new XMediaDec[N_MAX_DECODER_SIZE];

    /**
     * Returns the first free slot, or -1 when DecoderManaer refuses hardware decoding or all 16
     * slots are taken; the codec itself opens on the first Decode.
     */
    public static int NewDecoder()
    {
        synchronized (s_dec)
        {
            if (!DecoderManaer.IsEnableHDec())
                return -1;
            for (int i = 0; i < N_MAX_DECODER_SIZE; i++)
            {
                if (s_dec[i] == null)
                {
                    s_dec[i] = new XMediaDec();
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Out-of-range indexes and empty slots are ignored.
     */
    public static void DestoryDecoder(int index)
    {
        synchronized (s_dec)
        {
            if (index > -1 && index < N_MAX_DECODER_SIZE)
            {
                if (s_dec[index] != null)
                {
                    s_dec[index].CloseDec();
                    s_dec[index] = null;
                }
            }
        }
    }

    /**
     * Takes no lock and checks no index, so the caller must pass a slot from NewDecoder that has
     * not been destroyed.
     */
    public static byte[] Decode(int index,int[] result,int[] params, byte[] pInputBuf)
    {
        return s_dec[index].Decode(result,params,pInputBuf);
    }



    public void CloseDec(){
        // Does nothing when no codec is open. Errors from flush or stop are swallowed, and release
        // runs after them, so the codec is freed and the fields below are reset anyway.
        if (_dec == null) {
            return ;
        }

        try{
            _inputBuffers = null;
            _outBuffers = null ;
            // StartDec creates a fresh BufferInfo, so nothing dequeues output between this point
            // and the next start.
            _outBufInfo = null;

            _dec.flush();
            _dec.stop();

        }catch(Exception ex){
            ex.printStackTrace();
        }finally{
            _dec.release();
        }
        _dec = null;
        // Frames are refused until another keyframe arrives.
        _bFoundIFrame = false;

        // Zero makes setDecResult read the output format again from the next codec.
        _nKeyWidth = 0;
        _nKeyHeight = 0;
        DecoderManaer.ReleaseHDec(this);
    }


    // 0 = NV12; 1 = I420
    public int setDecResult(int[] params,ByteBuffer outputBuffer) {
        // A null buffer returns 0, which both callers treat as failure.
        if (outputBuffer == null){
            return 0;

        }


        // The output format is read once per open codec, on its first output buffer.
        if (_nKeyWidth == 0){
            MediaFormat format = _dec.getOutputFormat();

            int nColorFormat = format.getInteger(MediaFormat.KEY_COLOR_FORMAT);
            _nColorFormat = -1;
            // Maps the semi-planar and flexible formats to 0 and the planar one to 1. Anything else leaves -1.
            switch(nColorFormat){
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible:
                    _nColorFormat =  0;
                    break;
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                    _nColorFormat =  1;
                    break;
            }
            _nKeyWidth = format.getInteger(MediaFormat.KEY_WIDTH);
            _nKeyHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
            String msg = "decoder-->" + String.format("ColorFormate:%d; KeyWidth/Height(%d,%d)", nColorFormat,_nKeyWidth,_nKeyHeight);

            // An unsupported format returns -1 after the key size has been stored.
            if (_nColorFormat == -1) {
                msg = "decoder-->No Sup Colorformate:" + nColorFormat ;
                return -1;
            }
        }

        // The bytes between position and limit form the decoded frame.
        int nSize = outputBuffer.remaining();

        String msg ;
        if(nSize <= 0){
            return -2;
        }


        // Because the array is reused, callers take the frame length from params[4], not from the
        // array length.
        if (_pOutBuf == null || nSize > _pOutBuf.length){
            _pOutBuf = new byte[nSize];
        }
        msg = "decoder-->Result:" + _nColorFormat +
                "  kw/kh:" + _nKeyWidth + "/"  + _nKeyHeight;

        outputBuffer.get(_pOutBuf, 0, nSize);
        // Slots 1 to 6 are filled here; slot 0 is left to the caller, where Decode keeps its
        // status code.
        params[1] = _nWidth;
        params[2] = _nHeight;
        params[3] = _nColorFormat;
        params[4] = nSize;
        params[5] = _nKeyWidth;
        params[6] = _nKeyHeight;
        return nSize;

    }


    public int GetWidth()
    {
        return _nWidth;
    }

    public int GetHeight()
    {
        return _nHeight;
    }

    public void SetSurfacTexture(SurfaceTexture texture)
    {
        this._videoTexture = texture;
    }


    private int RefreshParams(int[] params)
    {
        // params must hold at least as many entries as _frameInfo.params.
        System.arraycopy(params,0, _frameInfo.params,0,_frameInfo.params.length);
        // 只有带宽高的I帧才更新解码参数，非I 帧不知道宽高
        if (_frameInfo.params[9] > 0 && _frameInfo.params[10] > 0
                && _frameInfo.params[1] == 1 && _frameInfo.params[2] == 0)
        {
            // A size change closes the codec, so the next call reopens it; going from 1280x720 to
            // 1920x1080 runs CloseDec and then InitMediaDec at the new size.
            if (_nWidth != _frameInfo.params[9] || _nHeight != _frameInfo.params[10]) {

                CloseDec();
                _nWidth = _frameInfo.params[9];
                _nHeight = _frameInfo.params[10];
            }
            // A non-positive rate keeps the previous one, which starts at 25.
            if (_frameInfo.params[11] > 0)
            {
                _nFrameRate = _frameInfo.params[11];
            }
            _bFoundIFrame = true;
        }

        // Returns -1 for every frame until a keyframe carrying a size has been seen.
        if (!_bFoundIFrame){
            return -1;
        }
        return 0;
    }


    /**
     * Walks the codec list for the first encoder, not decoder, that lists video/avc, then scans
     * its color formats and keeps the last one of the four YUV420 kinds in the first group.
     */
    public void PrintfDecInfo(){

        int numCodecs = MediaCodecList.getCodecCount();
        MediaCodecInfo codecInfo = null;

        for (int i = 0; i < numCodecs && codecInfo == null; i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (!info.isEncoder()) {
                continue;
            }
            boolean match = false;
            String[] types = info.getSupportedTypes();
            for (int k = 0; k < types.length && !match; k++) {
                if (types[k].equals("video/avc")) {

                    System.out.println("found");
                    match = true;
                }
            }
            if (!match) {
                continue;
            }

            codecInfo = info;
        }

        String name = codecInfo.getName();
        String msg = "Found " + name + " supporting video/avc";

        MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType("video/avc");
        msg = "decoder length-" + capabilities.colorFormats.length + "==" + Arrays.toString(capabilities.colorFormats);

        // Keeps the last known color format
        int colorFormat = 0;
        for (int i = 0; i < capabilities.colorFormats.length; i++) {
            int format = capabilities.colorFormats[i];
            switch (format) {
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
                case MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar:
                    // Found one that probably works
                    colorFormat = format;
                    break;
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
                    break;
                default:
                    msg = "Skipping unsupported color format " + format;
                    break;
            }
        }

        msg ="color format " + colorFormat;
    }

    private int InitMediaDec(int[] params,byte[] pInputBuf){
        int ret ;
        Surface surface = null ;
        // The one surface is shared by every format attempt.
        if (_videoTexture != null ) {
            surface = new Surface(_videoTexture);
        }

        // -1 表示不指定颜色格式
        int[] colorForms = {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
                ,-1
                ,MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible
                ,MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
        };
        // Formats are tried in order: semi-planar, unspecified, flexible, planar; the first that
        // yields output wins.
        ret = E_DEC_ERROR_START;
        for(int i = 0; i < colorForms.length; i++)
        {

            try{
                ret = E_DEC_ERROR_START;
                // A failed start gives -1001 and moves on to the next format.
                if (StartDec(surface,_frameInfo.params[15],colorForms[i]) < 0){
                    _bFoundIFrame = false;
                    ret = E_DEC_ERROR_INIT - 1;
                    CloseDec();
                    continue;
                }

                long nTimeBegin = System.currentTimeMillis();

                int nCount = 0;
                // Within one second, the same frame is queued up to 25 times with a 200 ms
                // timestamp, and each pass polls output for up to 10 ms.
                while(System.currentTimeMillis() - nTimeBegin < 1000)
                {
                    if (nCount < 25 )
                    {
                        ret = E_DEC_ERROR_INPUT;
                        int inputBufIndex = _dec.dequeueInputBuffer(0);

                        int length = pInputBuf.length;
                        if (inputBufIndex >= 0) {
                            ByteBuffer inputBuffer = _inputBuffers[inputBufIndex];
                            inputBuffer.clear();
                            inputBuffer.put(pInputBuf, 0, length);
                            _nDecFrameCount++;
                            _dec.queueInputBuffer(inputBufIndex, 0, length,
                                    200 * 1000, 0);

                            nCount++;
                        }
                    }
                    ret = E_DEC_ERROR_OUTPUT;
                    int outIndex = _dec.dequeueOutputBuffer(_outBufInfo, 10 * 1000);//10 * 1000 微秒
                    if (outIndex < 0){
                        Thread.sleep(1);
                        continue;
                    }else
                    {
                        ByteBuffer outBuff = _dec.getOutputBuffer(outIndex);
                        // With params, the output is copied out through setDecResult; a zero or
                        // negative result ends this attempt with E_DEC_ERROR_OUTPUT.
                        if (params != null && setDecResult(params,outBuff) <= 0 )
                            break;

                        // Handed back to the codec, and drawn on the surface when there are no params.
                        _dec.releaseOutputBuffer(outIndex, params == null);
                        ret = E_DEC_OK;
                        break;
                    }
                }

                if (ret == E_DEC_OK)
                    break;


                // The codec is closed before the next format is tried.
                CloseDec();
            }catch(Exception ex){
                String msg = "decoder-->hard:" + ret + "Error:" + ex.toString();
                _bFoundIFrame = false;
                CloseDec();
            }
            // Turns a stage code into an init error; for example -3 (input) becomes -1003 and -4
            // (output) becomes -1004.
            ret = E_DEC_ERROR_INIT + (ret > 0 ? 0:ret);

            // The surface serves every attempt, so it is released only after the last one fails.
            if (surface != null && i == colorForms.length - 1){
                surface.release();
            }

            String msg = "decoder Rsult:" + ret;
        }

        return ret;


    }

    public int InputData(int[] params,byte[] pInputBuf)
    {
        // Renders to the surface instead of returning pixels.
        int ret = RefreshParams(params);
        if (ret != 0)
        {
            return ret;
        }

        if (_dec == null)
        {
            // Null params make InitMediaDec render the probe frame to the surface instead of
            // copying it.
            ret = InitMediaDec(null,pInputBuf);//从第一个I帧中获取配置信息，必须要在调start之前调用
            if (ret != 0)
            {
                return ret;
            }
        }

        try
        {
            ret = DequeueInputData(pInputBuf);
            if (ret != 0)
            {
                return ret;
            }

            // Waits up to 20 ms for the first output, then drains the rest without waiting and
            // renders each one.
            int outIndex = _dec.dequeueOutputBuffer(_outBufInfo, 20 * 1000);
            while (outIndex >= 0 ){
                _dec.releaseOutputBuffer(outIndex, true);// 将数据渲染到 Surface 上
                outIndex = _dec.dequeueOutputBuffer(_outBufInfo, 0);
            }

        } catch(Exception e) {
            // Any codec exception returns -3 and leaves the codec open.
            return E_DEC_ERROR_INPUT;
        }

        return 0;//success
    }

    private int DequeueInputData(byte[] pInputBuf)
    {
        // Waits up to 400 ms for a free input slot.
        int inputBufIndex = _dec.dequeueInputBuffer(400 * 1000);
        if (inputBufIndex >= 0)
        {
            // The whole frame is queued with timestamp 0 and must fit one input buffer; otherwise
            // put throws, and the caller's catch turns that into an error code.
            int length = pInputBuf.length;
            ByteBuffer inputBuffer = _inputBuffers[inputBufIndex];
            inputBuffer.clear();
            inputBuffer.put(pInputBuf, 0, length);
            _nDecFrameCount++;
            _dec.queueInputBuffer(inputBufIndex, 0, length,0, 0);
            return 0;

        }else {
            // 没有可用输入缓存时，丢弃所有已解码的输出
            while(true){
                int idx = _dec.dequeueOutputBuffer(_outBufInfo, 0);
                if (idx < 0){
                    break;
                }
                _dec.releaseOutputBuffer(idx, false);
            }

            // After a full queue, decoding resumes only from the next keyframe.
            _bFoundIFrame = false;
            return E_DEC_ERROR_INPUT;
        }

    }

    private void showSupportedColorFormat(MediaCodecInfo.CodecCapabilities caps) {
        for (int c : caps.colorFormats) {
            String msg = "decoder-->supported color format:" + c + "\t";
        }
    }

    /**
     * Linear search of the codec's advertised color formats.
     */
    private boolean isColorFormatSupported(int colorFormat, MediaCodecInfo.CodecCapabilities caps) {
        for (int c : caps.colorFormats) {
            if (c == colorFormat) {
                return true;
            }
        }
        return false;
    }

    //选择开启解码器
    private int StartDec(Surface surface,int nType,int nMediaDecType)
            throws IOException {

        String mimes = MediaFormat.MIMETYPE_VIDEO_AVC;
        // Type 3 selects HEVC; every other value selects AVC.
        if (nType == 3)
            mimes = MediaFormat.MIMETYPE_VIDEO_HEVC;
        String msg = "Start dec new, width:" + _nWidth + "height:" + _nHeight + "mime:" + mimes;


        MediaFormat format = MediaFormat.createVideoFormat(
                mimes, _nWidth, _nHeight);

        // If no decoder handles the mime type, createDecoderByType throws IOException, which
        // reaches InitMediaDec's catch.
        _dec = MediaCodec.createDecoderByType(mimes);
        if (_dec == null){
            return -1;
        }

        // -1 leaves the output color format up to the codec.
        if (nMediaDecType != -1) {
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, nMediaDecType);

        }
        msg = "StartDec decoder:" + _dec.getName() +"rate:"+_nFrameRate;

        format.setInteger(MediaFormat.KEY_FRAME_RATE  , _nFrameRate);
        // With a surface, decoded frames can be drawn by releaseOutputBuffer(index, true).
        _dec.configure(format, surface, null, 0);

        _dec.start();
        _inputBuffers = _dec.getInputBuffers();
        _outBuffers = _dec.getOutputBuffers();
        _outBufInfo = new MediaCodec.BufferInfo();

        _nDecType = nType;

        // Counts toward DecoderManaer's limit until CloseDec releases it.
        DecoderManaer.AddHDec(this);
        return 0;
    }

    /**
     * result[0] receives the status, and on success result[1..6] receive the frame layout from
     * setDecResult.
     */
    public byte[] Decode(int[] result,int[] params,byte[] pInputBuf)
    {

        result[0] = RefreshParams(params);
        if (result[0] != 0)
            return null;

        result[0] = E_DEC_OK;
        if ( _dec == null)
        {
            // The first frame is decoded inside InitMediaDec itself, which fills result and
            // _pOutBuf, so its output is returned directly.
            result[0] = InitMediaDec(result,pInputBuf);//从第一个帧中获取配置信息，必须要在调start之前调用
            if (result[0] != 0){
                return null;
            }
            return _pOutBuf;
        }

        try
        {

            //调用之后才开始解码第一帧
            result[0] = DequeueInputData(pInputBuf);
            if (result[0] != 0)
                return null;

            result[0] = E_DEC_OK;
            // 取输出缓存
            int outIndex = _dec.dequeueOutputBuffer(_outBufInfo, 3000 * 1000);
            // No output yet returns null while result[0] stays 0, so a null with status 0 means
            // "no frame" rather than an error.
            if (outIndex < 0)
                return null;
            ByteBuffer outputBuffer = _dec.getOutputBuffer(outIndex);

            byte[] pOutBuf = null;
            try {
                pOutBuf = setDecResult(result,outputBuffer) > 0 ? _pOutBuf : null;
            } finally {
                // The codec buffer is released after its data has been copied out, or the copy failed.
                _dec.releaseOutputBuffer(outIndex, false);
            }
            return pOutBuf;

        }catch(Exception ex)
        {
            // Codec exceptions are reported as an output error, and the codec stays open.
            result[0] = E_DEC_ERROR_OUTPUT;
        }
        return null;
    }

}
