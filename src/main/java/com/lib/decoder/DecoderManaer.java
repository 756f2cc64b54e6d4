/*
 * Limits hardware video decoding by keeping a registry of active hardware decoders and a count,
 * both guarded by the s_decObj monitor. Hardware decoding is allowed only on API 21 or later, when
 * the enable flag is set and the count leaves room under N_MAX_HDEC_SIZE. CreateVideoShowView uses
 * that check to pick a VideoDecoder view or a GLSurfaceView20. XMediaDec calls AddHDec when its
 * codec starts and ReleaseHDec when it closes.
 */
package com.lib.decoder;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Build;

import com.video.opengl.GLSurfaceView20;

import java.util.ArrayList;

public class DecoderManaer {
    /**
     * Each registered decoder appears once, and the list doubles as the lock for the count and the
     * flag.
     */
    static public  ArrayList<Object> s_decObj = new ArrayList<>();
    /**
     * AddHDec, ReleaseHDec and ResetHDec change this together with s_decObj so it matches the list
     * size.
     */
    static public Integer s_nHDecCount = 0;
    static public boolean s_bEnableHDec = false;
    static public int N_MAX_HDEC_SIZE = 16;

    /**
     * Unlike IsEnableHDec, this ignores the decoder count and reads the flag without taking the
     * lock.
     */
    static public boolean IsEnableNDKHDec(){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return false;
        return s_bEnableHDec;
    }

    static public boolean IsEnableHDec(){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            return false;
        }
        synchronized (s_decObj){
            // With the limit of 16, a count of 15 still allows one more (15 + 1 <= 16), and a
            // count of 16 gives false.
            return s_bEnableHDec && s_nHDecCount + 1 <= N_MAX_HDEC_SIZE;
        }
    }

    static public void SetEnableHDec(boolean bEnable){
        synchronized (s_decObj){
            s_bEnableHDec = bEnable;
        }

    }

    /**
     * The class lock is held, then s_decObj; IsEnableHDec takes s_decObj again, which Java's
     * reentrant monitors allow.
     */
    static public synchronized GLSurfaceView CreateVideoShowView(int channel, Context context) {
        synchronized (s_decObj){
            boolean bEnableHDec =  DecoderManaer.IsEnableHDec();
            if (bEnableHDec)
                return new VideoDecoder(context);
            else
                return new GLSurfaceView20(context);
        }
    }

    static public boolean AddHDec(Object obj){
        synchronized (s_decObj){

            // Adding an object already present changes nothing, and the result is true either way.
            if (!s_decObj.contains(obj)){
                s_decObj.add(obj);
                s_nHDecCount += 1;
                System.out.println("dec AddHDec  :"+ s_nHDecCount);

            }
            return true;
        }
    }



    static public void ReleaseHDec(Object obj){
        synchronized (s_decObj){
            // An unknown object or a zero count leaves the state unchanged.
            if (s_nHDecCount > 0 && s_decObj.contains(obj)){
                s_nHDecCount -= 1;
                System.out.println("dec ReleaseHDec:"+ s_nHDecCount);
                s_decObj.remove(obj);
            }
        }
    }

    /**
     * Forgets every registration at once without closing any decoder.
     */
    static public void ResetHDec(){
        synchronized (s_decObj){
            s_nHDecCount = 0;
            s_decObj.clear();
        }
    }
}
