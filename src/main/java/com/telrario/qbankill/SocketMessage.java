package com.telrario.qbankill;

/**
 * One frame of the file server protocol: the type byte from its header and its body.
 */
public class SocketMessage {
    private byte type;
    private byte[] body;

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }
}
