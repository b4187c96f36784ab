/*
 * Encodes an outgoing SocketMessage by writing its body bytes as they are. No header, length or
 * tail is added here.
 */
package com.telrario.qbankill;

import android.util.Log;

import java.nio.ByteOrder;
import java.nio.charset.Charset;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class ByteArrayEncoder extends ProtocolEncoderAdapter {
    private final Charset charset;

    public ByteArrayEncoder(Charset charset) {
        this.charset = charset;
    }

    @Override
    public void encode(IoSession session, Object message,
                       ProtocolEncoderOutput out) throws Exception {
        Log.i("recordvoice","直接将数据发出去 : "+message.toString());
        // Any message that isn't a SocketMessage throws ClassCastException.
        SocketMessage socketMessage = (SocketMessage) message;
        // The buffer starts at 100 bytes and grows for larger bodies.
        IoBuffer buffer = IoBuffer.allocate(100).setAutoExpand(true);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.put(socketMessage.getBody());
        // Flip sets the limit to the bytes written and the position to 0, so exactly the body is
        // sent.
        buffer.flip();
        out.write(buffer);
    }
}
