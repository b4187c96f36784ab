/*
 * Splits an incoming MINA byte stream into SocketMessage objects. Each frame is two fixed marker
 * bytes, a type byte, a 4-byte body length, the body, and a tail whose size matches
 * OSSConst.packageTail. Incomplete frames are rewound and left buffered until more bytes arrive.
 */
package com.telrario.qbankill;

import java.nio.charset.Charset;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class ByteArrayDecoder extends CumulativeProtocolDecoder {
    private final Charset charset;

    /**
     * Computed once from packageTail using the platform default charset.
     */
    public static int tailLength = OSSConst.packageTail.getBytes().length;

    public ByteArrayDecoder(Charset charset) {
        this.charset = charset;
    }

    /**
     * The cumulative base class keeps any bytes not consumed and calls this again as data arrives;
     * returning true asks for another pass over the same buffer.
     */
    @Override
    protected boolean doDecode(IoSession session, IoBuffer in,
                               ProtocolDecoderOutput out) throws Exception {
        if (in.remaining() >= 3) {
            // The mark lets reset rewind to the first header byte, so a partial frame is re-read
            // whole later.
            in.mark();
            byte[] header = new byte[3];
            in.get(header);

            if (header[0] == OSSConst.PACEAGE_HEADER1 && header[1] == OSSConst.PACEAGE_HEADER2) {


                byte datatype = header[2];

                if (in.remaining() < 4) {
                    // Wait more data
                    in.reset();
                    return false;
                }

                int length = in.getInt();
                // For example, a length of 10 with a 2-byte tail needs 12 bytes after the length
                // field.
                if (in.remaining() < length + tailLength) {
                    // Wait more data
                    in.reset();
                    return false;
                }
                byte[] logBytes = new byte[length];
                in.get(logBytes, 0, length);
                SocketMessage message = new SocketMessage();
                message.setType(datatype);
                message.setBody(logBytes);
                out.write(message);
                // skip the package tail
                in.get(new byte[tailLength]);

                // Another pass happens only if a further header could fit.
                if (in.remaining() >= 3) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads the first four bytes as a big-endian int, so {0,0,1,2} gives 258; the array needs at
     * least four bytes.
     */
    public static int byte2int(byte[] res) {
        int targets = 0;
        for (int i = 0; i < 4; i++) {
            int offset = (4 - 1 - i) * 8;
            targets += (res[i] & 0xff) << offset;// 往高位游
        }
        return targets;
    }
}
