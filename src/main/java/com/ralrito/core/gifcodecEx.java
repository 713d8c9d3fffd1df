/*
 * Thin binding to native routines; its only Java logic is encodeBytes, which hands every argument
 * unchanged to the private native encodex and returns its result.
 */
package com.ralrito.core;

import java.nio.ByteBuffer;

public class gifcodecEx {
	private static final String TAG = "gifcodec";

	
	public native int init(String ClassNmae, int nWidth, int nHeight,long nFladdGifra,int CopyByte);
    public native int seteof(int a, int b, long c, int d);
	public native int encode(ByteBuffer m_p,int m_l,int m_w,int m_h, long m_s,int m_f);
	
	private native int encodex(byte [] m_p,int m_l,int m_w,int m_h, long m_s,int m_f);
 	
	public int encodeBytes(byte [] m_p,int m_l,int m_w,int m_h, long m_s,int m_f)
	{
 		return encodex( m_p, m_l,m_w, m_h, m_s, m_f);
	} 
	public native int release();
}
