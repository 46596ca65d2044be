/*
 * Contract for a channel reader: read size, data delivery and stopping.
 */
package com.p2p.task;

public interface IRead {

    /**
     * 设置预读数据大小
     */
    int setPreReadSize();

    /**
     * 收到数据
     */
    void readData(int readSize, byte[] readBuffer);

    void stopRead();
}
