/*
 * Turns a byte string into letter pairs and back, using a 16-byte key and a random first byte.
 * iPN_StringEnc writes the random byte and then each input byte as two letters: the high nibble
 * plus 'A' and the low nibble plus 'a'. Each encoded byte is chained to the one before it.
 * iPN_StringDnc reads the first pair as that starting value and undoes the chain pair by pair, so
 * the two methods must be given the same key.
 */
package com.p2p.utils;

import java.util.Arrays;
import java.util.Random;

public class P2P_StringEncDec {

    /**
     * 根据密钥帮助信息进行解密
     *
     * @param sKey:    密钥帮助信息
     * @param pUncode: 要解密数据
     * @param pEncode: 存放解析之后的数据
     * @param nEncodeSize: 存放解密数据的缓冲区大小
     * @return <ul>
     *         <li><i>0 -- success </i></li>
     *         <li><i>-1 -- failed </i></li>
     *         </ul>
     */
    public static int iPN_StringDnc(byte[] sKey, byte[] pUncode, byte[] pEncode, int nEncodeSize) {

        int[] iKey	       =new int[17];
        int k,iPrvChar=0, iCurChar=0;
        int iKeyCount      =16;
        int nStrLen        =0;

        // The length is counted up to the first zero byte, so the input must be zero-terminated or
        // end exactly at the array's end.
        for(k=0; k < pUncode.length && pUncode[k] != 0; k++)
            nStrLen++;

        // Each output byte takes two letters, so an odd letter count cannot be decoded.
        if(nEncodeSize < nStrLen/2 || (nStrLen % 2 == 1))			return -1;

        nStrLen = nStrLen/2;

        /* 获得16个字节的密钥信息 */
        for (k = 0; k < iKeyCount; k++)
            iKey[k] = sKey[k];

        Arrays.fill(pEncode, (byte)0);

        /* 计算随机变量的值 */
        iPrvChar = ((pUncode[0]-65)<<4)+(pUncode[1]-97);

        /* 根据密钥值进行解码处理 */
        for(k = 0; k<nStrLen-1; k++)
        {
            iCurChar = ((pUncode[2*k+2] -65)<<4) + (pUncode[2*k+3]-97);
            // Undoes the encoder's step: the previous cipher byte and the same key byte selected
            // by (prev%23*prev + k)%16 are XORed out of the current cipher byte.
            pEncode[k]=(byte) (iPrvChar ^ (iKey[(iPrvChar%23*iPrvChar + k)%iKeyCount]^iCurChar));
            // Only bytes from 32 upward pass; pEncode is a signed byte array, so bytes of 0x80 and
            // above read as negative and are also rejected.
            if(pEncode[k] > 127 || pEncode[k] < 32){
                return -1;
            }
            iPrvChar = iCurChar;
        }

        return 0;
    }

    /**
     * 根据密钥帮助信息进行加密
     *
     * @param sKey:     密钥帮助信息
     * @param pUncode:  要加密的数据
     * @param pEncode:  存放加密之后的数据
     * @param nEncodeSize: 存放加密数据的缓冲区大小
     * @return <ul>
     *         <li><i>0 -- success </i></li>
     *         <li><i>-1 -- failed </i></li>
     *         </ul>
     */
    public static int iPN_StringEnc(byte[] sKey, byte[] pUncode, byte[] pEncode, int nEncodeSize) {
        int[] iKey	       =new int[17];
        int k,iPrvChar, iCurChar;
        int iKeyCount = 16;
        Random ra = new Random();
        ra.setSeed(System.currentTimeMillis());

        // Two letters per input byte plus the random pair still leaves at least one byte free. The
        // fill below sets it to zero, which ends the decoder's length scan.
        if(nEncodeSize < 3 + pUncode.length*2) return -1;

        /* 获得16个字节的密钥信息 */
        for (k = 0; k < iKeyCount; k++) iKey[k]  =sKey[k];

        // The sign bit is masked off before the modulo so the starting value lies in 0..255.
        iPrvChar = ra.nextInt() & 0x7fffffff;
        iPrvChar %= 256;

        Arrays.fill(pEncode, (byte)0);
        /* 将随机变量的8位转化成HL形式 */
        pEncode[0] = (byte) (((iPrvChar&0x0f0)>>4)+65);
        pEncode[1] = (byte) ((iPrvChar&0x0f)+97);

        /* 使用密钥信息对原始数据进行加密 */
        for (k = 0; k < pUncode.length; k++)
        {
            iCurChar = pUncode[k];
            // The new cipher value depends on the previous one, so each byte is decoded using the
            // pair written just before it.
            iPrvChar = iPrvChar^iKey[(iPrvChar%23*iPrvChar + k)%iKeyCount]^iCurChar;
            pEncode[2*k+2] = (byte) (((iPrvChar&0x0f0)>>4)+65);
            pEncode[2*k+3] = (byte) ((iPrvChar&0x0f)+97);
        }

        return 0;
    }

}
