/*
 * Robolectric tests for the file-server protocol in OSSConst and its MINA codec. Packets are built
 * with the OSSConst builders and framed by appending OSSConst.packageTail. They are decoded
 * through ByteArrayDecoder on a ProtocolCodecSession whose output queue is drained into
 * SocketMessages, and the encoder is checked to pass a body through byte for byte. Other tests
 * compare getHmacSHA1 with javax HmacSHA1, check reason texts and file MD5s, and follow download
 * parts as they are written into the day folder from MainActivity.getSystemTimeString.
 */
package com.telrario.qbankill;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.SocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.DefaultTransportMetadata;
import org.apache.mina.core.session.IoSessionConfig;
import org.apache.mina.filter.codec.ProtocolCodecSession;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileProtocolTest {

    // A TCP-like session: MINA only gathers cut frames when the transport fragments.
    private static ProtocolCodecSession session() {
        ProtocolCodecSession s = new ProtocolCodecSession();
        // The fourth and fifth arguments mark the transport as connection-based and fragmenting.
        s.setTransportMetadata(new DefaultTransportMetadata("nio", "socket", false, true,
                SocketAddress.class, IoSessionConfig.class, Object.class));
        return s;
    }

    private static List<SocketMessage> read(ProtocolCodecSession s, byte[]... reads) throws Exception {
        // A new decoder is made for each call, but the bytes of an unfinished frame stay on the
        // session, so pieces read through separate calls on the same session join up.
        ByteArrayDecoder decoder = new ByteArrayDecoder(UTF_8);
        for (byte[] r : reads) {
            decoder.decode(s, IoBuffer.wrap(r), s.getDecoderOutput());
        }
        List<SocketMessage> out = new ArrayList<>();
        // Drains everything the decoder produced, in order.
        for (Object o; (o = s.getDecoderOutputQueue().poll()) != null; ) {
            out.add((SocketMessage) o);
        }
        return out;
    }

    private static byte[] frame(byte[] packet) {
        // A frame is the packet followed by the tail bytes; the decoder produces nothing until it
        // has seen a whole frame.
        return OSSConst.byteMerger(packet, OSSConst.packageTail.getBytes());
    }

    @Test
    public void codecCarriesFramesThroughMina() throws Exception {
        byte[] a = frame(OSSConst.buildRequestSendFileMessage("{\"md5\":\"m\"}"));
        byte[] b = frame(OSSConst.buildGetFileMessage("{\"key\":\"k\"}"));
        SocketMessage m = new SocketMessage();
        // Two frames in one body check that the encoder writes the body unchanged and that one
        // read can return more than one message.
        m.setBody(OSSConst.byteMerger(a, b));
        ProtocolCodecSession s = session();
        new ByteArrayEncoder(UTF_8).encode(s, m, s.getEncoderOutput());
        IoBuffer sent = (IoBuffer) s.getEncoderOutputQueue().poll();
        byte[] wire = new byte[sent.remaining()];
        sent.get(wire);
        assertArrayEquals(m.getBody(), wire);

        List<SocketMessage> two = read(s, wire);
        assertEquals(2, two.size());
        assertEquals(1, two.get(0).getType());
        assertEquals("{\"md5\":\"m\"}", new String(two.get(0).getBody()));
        assertEquals(3, two.get(1).getType());
        assertEquals("{\"key\":\"k\"}", new String(two.get(1).getBody()));

        // cut inside the length, then inside the tail
        int t = a.length - 3;
        // The first read ends inside the header and the second stops three bytes short of the end,
        // so nothing is produced until the last piece arrives.
        assertTrue(read(s, Arrays.copyOf(a, 5), Arrays.copyOfRange(a, 5, t)).isEmpty());
        assertEquals("{\"md5\":\"m\"}",
                new String(read(s, Arrays.copyOfRange(a, t, a.length)).get(0).getBody()));

        // Raising the first or the second byte of the frame makes the decoder produce nothing for
        // it.
        for (int i = 0; i < 2; i++) {
            byte[] bad = a.clone();
            bad[i]++;
            assertTrue(read(session(), bad).isEmpty());
        }
    }

    @Test
    public void hmacSha1MatchesJavax() throws Exception {
        // 64 bytes is the HMAC-SHA1 block size; a longer key is hashed first, so 6, 64 and 65
        // cover both branches.
        for (int n : new int[] {6, 64, 65}) {
            String key = new String(new char[n]).replace('\0', 'k');
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(), "HmacSHA1"));
            assertArrayEquals(mac.doFinal("msg".getBytes()), OSSConst.getHmacSHA1("msg", key));
        }
    }

    @Test
    public void packetsAreReadBack() throws Exception {
        // the lengths count bytes: 图 is three in UTF-8
        String json = "{\"fileName\":\"图.jpg\"}";
        // The three builders carry types 1, 3 and 4, and getJsonStr returns the same JSON from
        // each packet.
        byte[][] packets = {OSSConst.buildRequestSendFileMessage(json),
                OSSConst.buildGetFileMessage(json), OSSConst.buildDeleteMediaInfoMessage(json)};
        int[] types = {1, 3, 4};
        for (int i = 0; i < 3; i++) {
            assertEquals(json, OSSConst.getJsonStr(packets[i]));
            SocketMessage m = read(session(), frame(packets[i])).get(0);
            assertEquals(types[i], m.getType());
            assertEquals(json, new String(m.getBody()));
        }
        // A send-file packet's body is a two-byte length of the JSON (22 bytes, because 图 takes
        // three), the JSON, and then the data "xy".
        byte[] part = OSSConst.buildSendFileMessage(json, "xy".getBytes());
        SocketMessage m = read(session(), frame(part)).get(0);
        assertEquals(2, m.getType());
        assertEquals("\0\u0016" + json + "xy", new String(m.getBody()));
        assertEquals("\0\u0016" + json + "xy", OSSConst.getJsonStr(part));

        // A sync-key request has a one-byte body of 0.
        m = read(session(), frame(OSSConst.buildGetSyncKeyMessage())).get(0);
        assertEquals(OSSConst.PACEAGE_TYPE_CLIENT_REQUEST_GET_SYNCKEY, m.getType());
        assertArrayEquals(new byte[] {0}, m.getBody());
        // The active message is three fixed bytes and is not framed.
        assertArrayEquals(new byte[] {92, 116, -1}, OSSConst.buildActiveMessage());
    }

    @Test
    public void reasonsAndFileMd5() throws Exception {
        String[] words = {"同步", "签名", "格式", "大小", "md5", "Sesson", "不存在", "MD5", "保存", "未知"};
        for (int i = 0; i < 10; i++) {
            // Codes -1 to -10 map to texts that contain these words, in order; "0" maps to "".
            assertTrue(OSSConst.getReason("-" + (i + 1)).contains(words[i]));
        }
        assertEquals("", OSSConst.getReason("0"));

        // two reads of the md5 buffer; the digest starts with a zero
        byte[] data = new byte[OSSConst.PACEAGE_MAX_FILE_LENGTH + 1];
        data[data.length - 1] = '2';
        File f = File.createTempFile("md5", null);
        f.deleteOnExit();
        Files.write(f.toPath(), data);
        assertEquals("0f84a90412711619c278a1762e316e1b", OSSConst.getFileMd5(f));
        // A file that does not exist gives "" rather than an exception.
        assertEquals("", OSSConst.getFileMd5(new File(f.getPath() + "x")));
    }

    private static JSONObject part(int count, int id, String type, String url, String data)
            throws Exception {
        // expansionContent is a JSON string nested inside the JSON; synckey "k" lets the test
        // check downloadSyncKey.
        String json = new JSONObject().put("partCount", count).put("partId", id).put("synckey", "k")
                .put("expansionContent", new JSONObject().put("type", type).put("url", url).toString())
                .toString();
        byte[] packet = OSSConst.buildSendFileMessage(json, data.getBytes());
        // Builds the part, runs it through the decoder and hands the decoded body to
        // getDownloadJsonStr, the same path a download takes.
        return OSSConst.getDownloadJsonStr(read(session(), frame(packet)).get(0).getBody());
    }

    private static String content(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void downloadPartsLandInDayFolder() throws Exception {
        // getSystemTimeString is reached through AppConst.MAIN_ACTIVITY, which only exists once an
        // activity has been created.
        Robolectric.buildActivity(MainActivity.class).setup();
        String dir = AppConst.MAIN_ACTIVITY.getSystemTimeString();
        // createFileWithByte writes into the day folder; the file starts as "old" so the test can
        // show that part 1 replaces it.
        String old = OSSConst.createFileWithByte("old".getBytes(), "p.jpg");
        assertEquals(dir + "p.jpg", old);
        assertEquals("old", content(old));

        JSONObject first = part(2, 1, "Picture", "p", "abc");
        // completeFlg stays false until partId reaches partCount.
        assertFalse(first.getBoolean("completeFlg"));
        assertEquals("1", first.getString("partId"));
        JSONObject last = part(2, 2, "Picture", "p", "def");
        assertTrue(last.getBoolean("completeFlg"));
        assertEquals(dir, last.getString("dir"));
        // Part 1 replaced "old" with "abc" and part 2 appended "def" to the same Picture file.
        assertEquals("abcdef", content(old));
        assertEquals("k", OSSConst.downloadSyncKey);

        // Video type is saved with a ".mp4" extension, just as Picture used ".jpg".
        assertTrue(part(1, 1, "Video", "v", "z").getBoolean("completeFlg"));
        assertEquals("z", content(dir + "v.mp4"));
        // A URL that climbs out of the folder with ".." gives null and writes no file.
        assertNull(part(1, 1, "Audio", "../q", "z"));
        assertFalse(new File(dir + "../q.mp3").exists());
        // A type outside the known set gives null.
        assertNull(part(1, 1, "Text", "t", "z"));
    }
}
