/*
 * Builds and parses the byte packets of a socket file-transfer protocol, and holds the static
 * state its callers share. Outgoing messages are two header bytes and a type byte, then a 4-byte
 * big-endian length and a JSON payload, assembled by chaining byteMerger with int2ByteNew or
 * short2ByteNew. Incoming packets are read back by getJsonStr, which takes the length at offset 3,
 * and by getDownloadJsonStr, which takes a 2-byte JSON length at offset 0 and then file bytes,
 * appends each file part to disk through writeFile and updates downloadSyncKey. getHmacSHA1 and
 * getFileMd5 compute the digests that go with transfers.
 */
package com.telrario.qbankill;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OSSConst {

    public static int EXPIRED_FILE_DATE = 90;
    public static String MEDIA_CACHE_DATE_FILE_NAME = "MediaCacheDateFile";
    public static String MEDIA_CACHE_LIST_FILE_NAME = "MediaCacheListFile";

    // 文件分片大小
    public static int PACEAGE_MAX_FILE_LENGTH = 800 * 1024;

    /**
     * Every build* method starts its packet with these two bytes; getJsonStr and getJsonStrMina
     * skip them and the type byte by reading from offset 3.
     */
    public static byte PACEAGE_HEADER1 = 92; //包头
    public static byte PACEAGE_HEADER2 = 116; //包头


    // 接收端无输入(发送端发送此类型消息)
    public static byte PACEAGE_TYPE_HEART_BEAT = -1;  // -1 心跳   发送端发送的（保持心跳）
    public static byte PACEAGE_TYPE_CLIENT_REQUEST_SEND_FILE = 1;  // 1请求传送文件    发送端发送的（文件基本信息）
    public static byte PACEAGE_TYPE_CLIENT_SEND_FILE_PART = 2;     // 2发送文件数据片 发送端发送的（文件数据信息）
    public static byte PACEAGE_TYPE_CLIENT_REQUEST_GET_FILE = 3;   // 3请求获取文件   发送端发送的（获取文件消息）
    public static byte PACEAGE_TYPE_CLIENT_REQUEST_DELETE_FILE = 4; // 4请求删除文件   发送端发送的（删除文件消息）
    /**
     * This field has no initializer, so it holds the default 0, and buildGetSyncKeyMessage sends 0
     * as its type byte.
     */
    public static byte PACEAGE_TYPE_CLIENT_REQUEST_GET_SYNCKEY;   // 获取文件同步Key  发送端发送的（获取文件同步消息）

    // 接收端输出
    public static byte PACEAGE_TYPE_SERVER_ACCEPT_RECEIVE_FILE   = 1;  // 1接收端返回可以接收文件
    public static byte PACEAGE_TYPE_SERVER_REFUSE_RECEIVE_FILE   = 2;  // 2接收端返回不可以接收文件
    public static byte PACEAGE_TYPE_SERVER_RECEIVE_FILE_PART     = 3;  // 3接收端返回可以接收文件片
    public static byte PACEAGE_TYPE_SERVER_REFUSE_SEND_FILE      = 4;  // 4接收端返回不可以发送文件
    public static byte PACEAGE_TYPE_SERVER_SEND_FILE             = 5;  // 5接收端返回发送文件片
    public static byte PACEAGE_TYPE_SERVER_REFUSE_CLIENT_SEND_FILE = 6;  // 6接收端返回拒绝接收端发送文件
    public static byte PACEAGE_TYPE_SERVER_RECEIVE_FILE_COMPLETE = 9; // 接收端返回文件接收完成
    public static byte PACEAGE_TYPE_SERVER_RECEIVE_FILE_PROGRESS = 10; // 接收端返回文件接收进度
    public static byte PACEAGE_TYPE_SERVER_DELETE_FILE_COMPLETE = 11; // 接收端返回文件删除完成
    /**
     * No initializer, so the value is the default 0.
     */
    public static byte PACEAGE_TYPE_SERVER_SEND_SYNCKEY; // 接收端返回同步key


    // 接收端通知发送端，拒绝接收文件理与
    public static byte REFUSE_REASON_SYNCKEY_ERROR        = -1; // 拒绝接收文件的理由：同步Key不对
    public static byte REFUSE_REASON_SECRETKEY_ERROR      = -2; // 拒绝接收文件的理由：签名不对
    public static byte REFUSE_REASON_FILE_FOMART_ERROR    = -3; // 拒绝接收文件的理由：文件格式不允许
    public static byte REFUSE_REASON_FILE_SIZE_ERROR      = -4; // 拒绝接收文件的理由：文件超出大小
    public static byte REFUSE_REASON_FILE_MD5_EXIST_ERROR = -5; // 拒绝接收文件的理由：文件md5在服务器已经存在
    public static byte REFUSE_REASON_NO_ACCEPT_UPLOAD_FILE_ERROR = -6; // 拒绝接收文件的理由：当前Sesson中没有可允许上传文件的信息
    public static byte REFUSE_REASON_NO_FOUND_SEND_FILE_ERROR    = -7; // 拒绝发送文件的理由：当前文件不存在
    public static byte REFUSE_REASON_SEND_FILE_PART_MD5_ERROR    = -8; // 拒绝发送文件的理由：文件分片MD5对不上
    public static byte REFUSE_REASON_SAVE_FILE_PART_ERROR        = -9; // 拒绝上传的理由：保存文件分片出错
    public static byte REFUSE_REASON_REQUEST_SAVE_FILE_UNKNOWN_ERROR = -10; //未知错误导致接收文件错误


    /**
     * Matches the decimal text of the REFUSE_REASON codes, so "-4" gives the size message. Any
     * other string, including "4" or "", gives an empty string, and a null errorCode throws
     * NullPointerException at the first equals.
     */
    public static String getReason(String  errorCode){
        String errorMessage = "";

        if(errorCode.equals("-1")){
            errorMessage = "因为同步Id不一致导致拒绝接受文件";
        }else if(errorCode.equals("-2")){
            errorMessage = "因为上传文件签名不一致导致拒绝接受文件";
        }else if(errorCode.equals("-3")){
            errorMessage = "因为上传文件格式不允许导致拒绝接受文件";
        }else if(errorCode.equals("-4")){
            errorMessage = "因为上传文件超出规定大小导致拒绝接受文件";
        }else if(errorCode.equals("-5")){
            errorMessage = "因为上传文件的md5在服务器已经存在导致拒绝接受文件";
        }else if(errorCode.equals("-6")){
            errorMessage = "因为当前Sesson中没有可允许上传文件的信息导致拒绝接受文件";
        }else if(errorCode.equals("-7")){
            errorMessage = "因为当前文件不存在导致拒绝发送文件";
        }else if(errorCode.equals("-8")){
            errorMessage = "上传该部分文件的MD5跟传上来的md5不一致";
        }else if(errorCode.equals("-9")){
            errorMessage = "保存该部分文件是出错导致拒绝上传";
        }else if(errorCode.equals("-10")){
            errorMessage = "请求保存文件出现未知错误导致拒绝上传";
        }

        return errorMessage;
    }


    /**
     * Reads bytes 3 to 6 as a big-endian length, then copies that many bytes from offset 7. For
     * example, 00 00 00 1A gives 26 and copies bytes 7 to 32. A packet shorter than 7 bytes
     * throws, a negative length throws when the array is allocated, and a packet shorter than 7
     * plus the length returns "".
     */
    public static String getJsonStr(byte[] dataPaceage) {
        // 获取jsonData字符串的长度
        byte[] dataLength = new byte[4];
        System.arraycopy(dataPaceage, 3, dataLength, 0, 4);
        int jsonLength = byte2int(dataLength);

        String jsonStr = "";
        byte[] jsonByte = new byte[jsonLength];
        // 判断文件是否合乎长度要求
        if (dataPaceage.length >= 3 + 4 + jsonLength) {
            System.arraycopy(dataPaceage, 3 + 4, jsonByte, 0, jsonLength);
            jsonStr = new String(jsonByte);
        }

        return jsonStr;
    }

    /**
     * Same steps and result as getJsonStr.
     */
    public static String getJsonStrMina(byte[] dataPaceage) {
        // 获取jsonData字符串的长度
        byte[] dataLength = new byte[4];
        System.arraycopy(dataPaceage, 3, dataLength, 0, 4);
        int jsonLength = byte2int(dataLength);

        String jsonStr = "";
        byte[] jsonByte = new byte[jsonLength];
        // 判断文件是否合乎长度要求
        if (dataPaceage.length >= 3 + 4 + jsonLength) {
            System.arraycopy(dataPaceage, 3 + 4, jsonByte, 0, jsonLength);
            jsonStr = new String(jsonByte);
        }

        return jsonStr;
    }

    public static JSONObject videoErrorObj = null;


    public static JSONObject getDownloadJsonStr(byte[] dataPaceage) {
        JSONObject fileInfoObj = null;
         /* 截取数据有三部分 */
        int dataPackageLength = dataPaceage.length;
        // 获取jsonData字符串的长度
        byte[] dataLength = new byte[2];
        System.arraycopy(dataPaceage, 0, dataLength, 0, 2);
        // The length is read as a signed short, so only 0 to 32767 are usable; larger values come
        // out negative and the allocation below throws.
        int jsonLength = byte2short(dataLength);

        String jsonStr = "";
        byte[] jsonByte = new byte[jsonLength];
        // 判断文件是否合乎长度要求
        if (dataPaceage.length >= 2 + jsonLength) {
            System.arraycopy(dataPaceage, 2, jsonByte, 0, jsonLength);
            jsonStr = new String(jsonByte);

            // 数据长度截取 保存文件为字节
            int fileLength = dataPackageLength - jsonLength - 2;
            // 获取除去长度字段和json数据之后的文件数据
            byte[] fileBytes = new byte[fileLength];
            System.arraycopy(dataPaceage, 2 + jsonLength, fileBytes, 0, fileLength);

                /* 文件数据保存成文件 */

            // 数据字符串转成jsonObject
            JSONObject dataJsonObj = null;
            try {
                dataJsonObj = new JSONObject(jsonStr);
                String partNum = dataJsonObj.getString("partCount");
                String partId = dataJsonObj.getString("partId");

                // A side effect of every part: the shared static key always holds the synckey of
                // the last parsed part.
                downloadSyncKey = dataJsonObj.getString("synckey");

                // expansionContent is itself a JSON string. It is parsed into the returned object,
                // and its raw text is stored back in it so callers get both forms.
                fileInfoObj = new JSONObject(dataJsonObj.getString("expansionContent"));
                fileInfoObj.put("expansionContent", dataJsonObj.getString("expansionContent"));

                String type = fileInfoObj.getString("type");
                // 保存文件
                String dateTimeStr = AppConst.MAIN_ACTIVITY.getSystemTimeString();
                String picUrl = fileInfoObj.getString("url");
                String fileUrl = "";
                // The path is the time string joined directly to url plus an extension chosen by
                // type. For example, type "Video" with url "abc" gives dateTimeStr + "abc.mp4".
                // Any other type leaves the path empty.
                if(type.equals("Audio")) {
                    fileUrl = dateTimeStr + picUrl + ".mp3";
                }else if(type.equals("Picture") ||type.equals("VideoPicture")){
                    fileUrl = dateTimeStr + picUrl + ".jpg";
                }else if(type.equals("Video")){
                    fileUrl = dateTimeStr + picUrl + ".mp4";
                }

                // Rejects a url whose canonical form leaves the prefix directory, such as one that
                // contains "../". An empty path skips this check and fails later in writeFile.
                if (!fileUrl.isEmpty() && !isUnderPathPrefix(dateTimeStr, fileUrl)) {
                    return null;
                }

                // 第一片数据时先删除已有的旧文件
                if(partId.equals("1")){
                    // writeFile only appends, so a file left from an earlier download of the same
                    // name would otherwise grow. Deleting it on part "1" restarts it, which means
                    // parts must arrive in order starting from 1.
                    File file = new File(fileUrl);
                    if(file.exists() ){
                        file.delete();
                    }
                }

                // A part that cannot be written, as for an unknown type's empty path, gives null.
                if (!writeFile(fileBytes, fileUrl)) {
                    return null;
                }
                    /* 判断文件是否接收完成 */
                if (partId.equals(partNum)) {
                    // The last part is found by string equality of partId and partCount, so "3"
                    // and "03" do not match. Completion adds the directory, and earlier parts echo
                    // the counters back to the caller.
                    fileInfoObj.put("completeFlg",  true);
                    fileInfoObj.put("dir",  dateTimeStr);
                } else {
                    fileInfoObj.put("completeFlg",  false);
                    fileInfoObj.put("partCount", partNum);
                    fileInfoObj.put("partId",  partId);
                }

            } catch (JSONException e) {
                // Only logged; the method still returns whatever fileInfoObj held when the
                // exception was thrown.
                e.printStackTrace();
            }

        }

        return fileInfoObj;
    }

    /**
     * Appending "x" and taking the parent gives the directory the prefix names up to its last
     * separator. "/data/d/" + "x" gives "/data/d", while "/data/d" + "x" gives "/data". The
     * trailing separator added below keeps "/data/dd/f" from matching the base "/data/d".
     * Canonical paths resolve ".." and links, and any IOException counts as outside.
     */
    private static boolean isUnderPathPrefix(String pathPrefix, String path) {
        try {
            File baseDir = new File(pathPrefix + "x").getCanonicalFile().getParentFile();
            if (baseDir == null) {
                return false;
            }
            String basePath = baseDir.getPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return new File(path).getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    // 同步文件唯一key
    public static String downloadSyncKey = "";
    public static String secretKey = "XXXXXXXXXX";
    public static String uploadSyncKey = "";
    /**
     * Static, so every caller shares one instance; clearJsonArray can empty it in place without
     * replacing the reference.
     */
    public static JSONArray uploadJsonArray = new JSONArray();

    public static Boolean isUploadingFlg = false; // 是否上传中（每次只能发送一个文件）


    public static byte[] uploadCacheBytes = null;
    public static byte[] downloadCacheBytes = null;

    /**
     * Big-endian. {0x01, 0x2C} gives 300, and {0xFF, 0xFF} gives -1 because of the cast to short.
     */
    public static short byte2short(byte[] b) {
        short l = 0;
        for (int i = 0; i < 2; i++) {
            l <<= 8;
            l = (short) (l | (b[i] & 0xff));
        }
        return l;
    }

    /*
     * 取byte 转 int
     */
    public static int byte2int(byte[] res) {
        // Big-endian. Masking each byte with 0xff stops negative bytes from sign-extending over
        // the higher bits, so {0, 0, 1, 0} gives 256 and {0, 0, 0, -1} gives 255.
        return (res[0] & 0xff) << 24 // | 表示安位或
                | (res[1] & 0xff) << 16 | (res[2] & 0xff) << 8
                | (res[3] & 0xff);
    }


    /***
     * byte[]转化为字符串
     */
    public static String bytesToHexString(byte[] b) {

        // Returns null for a null or empty array. Otherwise each byte becomes two lowercase hex
        // digits, with a leading zero where needed, so 0x0A gives "0a" and -1 gives "ff".
        StringBuilder sb = new StringBuilder("");
        if (b == null || b.length <= 0) {
            return null;
        }

        for (int i = 0; i < b.length; i++) {
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() < 2) {
                sb.append(0);
            }
            sb.append(hex);
        }
        return sb.toString();
    }



    //HmacSHA1签名
    protected static final int SHA1_BLOCK_SIZE = 64;

    /**
     * HMAC-SHA1 built on Sha1.getDigestOfBytes. A key longer than 64 characters is hashed first,
     * and a shorter one is copied and padded with zeros to the 64-byte block. The padded key is
     * XORed with 0x36 and with 0x5c, the first result is hashed with the message appended, and the
     * second is hashed with that inner digest appended.
     */
    public static byte[] getHmacSHA1(final String baseString, String password)
    {
        int i;
        byte[] ipad = new byte[SHA1_BLOCK_SIZE];
        byte[] opad = new byte[SHA1_BLOCK_SIZE];
        byte[] k_ipad;

        byte[] bpassword = new byte[SHA1_BLOCK_SIZE];
        int temp = password.length();
        Sha1 sha1 = new Sha1();
        if (password.length() > SHA1_BLOCK_SIZE)
        {
            byte[] tempb = sha1.getDigestOfBytes(password.getBytes());//SHA1计算
            temp = tempb.length; //20
            for (i = 0; i < temp; ++i)
            {
                bpassword[i] = tempb[i];
            }
        }
        else
        {
            byte[] tempb = password.getBytes();
            for (i = 0; i < tempb.length; ++i)
            {
                bpassword[i] = tempb[i];
            }
        }
        // Zero-fills from temp, the character count or digest length; a new Java array already
        // starts zeroed.
        for (i = temp; i < SHA1_BLOCK_SIZE; ++i)
        {
            bpassword[i] = 0;
        }

        for (i = 0; i < SHA1_BLOCK_SIZE; i++)
        {
            ipad[i] = (byte) (bpassword[i] ^ 0x36);
            opad[i] = (byte) (bpassword[i] ^ 0x5c);
        }

        k_ipad = join(ipad, baseString.getBytes());

        byte[] result = sha1.getDigestOfBytes(k_ipad);

        result = join(opad, result);

        result = sha1.getDigestOfBytes(result);

        return result;
    }

    /**
     * Returns a followed by b using element loops; byteMerger gives the same result with
     * System.arraycopy.
     */
    public static byte[] join(byte[] a, byte[] b)
    {
        byte[] result = new byte[a.length + b.length];
        for (int i = 0; i < a.length; ++i)
        {
            result[i] = a[i];
        }
        for (int i = 0; i < b.length; ++i)
        {
            result[i + a.length] = b[i];
        }
        return result;
    }

    /**
     * 把两个byte[]数组合并成一个byte[]数组
     */
    public static byte[] byteMerger(byte[] byte_1, byte[] byte_2) {
        // The build* methods chain this to lay out header, length fields and payload in order.
        byte[] byte_3 = new byte[byte_1.length + byte_2.length];
        System.arraycopy(byte_1, 0, byte_3, 0, byte_1.length);
        System.arraycopy(byte_2, 0, byte_3, byte_1.length, byte_2.length);
        return byte_3;
    }

    /**
     * Hashes the file in chunks of PACEAGE_MAX_FILE_LENGTH bytes. The digest is printed in hex and
     * left-padded to 32 characters, because BigInteger drops leading zeros (a digest starting 0x0f
     * would print as "f..."). A null or missing file and any error give "".
     */
    public static String getFileMd5(File file) {
        String value = "";
        RandomAccessFile rdmf = null;

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            if (file == null || !file.exists()) {
                return "";
            }
            rdmf = new RandomAccessFile(file, "r");
            byte[] buffer = new byte[OSSConst.PACEAGE_MAX_FILE_LENGTH];
            int len;
            while ((len = rdmf.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            BigInteger bigInt = new BigInteger(1, digest.digest());
            value = bigInt.toString(16);
            while (value.length() < 32)
                value = "0" + value;
            return value;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (rdmf != null) {
                try {
                    rdmf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    // 追加写入文件
    public static boolean writeFile(byte[] paceagePartData, String fileUrl) {
        // Mode "rw" creates the file if it is absent, and seeking to the current length makes each
        // call append. Any exception, including one for an empty path, gives false, and
        // try-with-resources closes the file on both paths.
        try (RandomAccessFile randomFile = new RandomAccessFile(fileUrl, "rw")) {
            // 文件长度，字节数
            long fileLength = randomFile.length();
            // 将写文件指针移到文件尾。
            randomFile.seek(fileLength);
            randomFile.write(paceagePartData);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes the whole array to fileName inside the time-string directory, deleting any existing
     * file first. It returns the time string joined directly to fileName, or null if any step
     * throws.
     */
    public static String createFileWithByte(byte[] bytes, String fileName) {
        // 生成文件
        File file = null;
        FileOutputStream os = null;
        BufferedOutputStream bos = null;
        String dateTimeStr = AppConst.MAIN_ACTIVITY.getSystemTimeString();
        String openIfPath = dateTimeStr + fileName;

        try {
            file = new File(dateTimeStr, fileName);
            if (file.exists()) {
                file.delete();
            }

            file.createNewFile();
            os = new FileOutputStream(file);
            bos = new BufferedOutputStream(os);
            bos.write(bytes);
            bos.flush();

        } catch (Exception e) {
            e.printStackTrace();
            openIfPath = null;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException el) {
                    el.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return openIfPath;
    }

    /**
     * Removes index 0 once per original element, so the same array object ends empty and every
     * holder of the reference sees the change.
     */
    public static void clearJsonArray(JSONArray jsArrayparam) {
        int length = jsArrayparam.length();
        for (int i = 0; i < length; i++) {
            jsArrayparam.remove(0);
        }

    }

    //打包激活消息
    public static byte[] buildActiveMessage() {
        // Heartbeat is the only packet with no length field: just the two header bytes and the
        // type byte.
        return new byte[] { PACEAGE_HEADER1, PACEAGE_HEADER2, PACEAGE_TYPE_HEART_BEAT };
    }

    //打包获取同步Key消息
    public static byte[] buildGetSyncKeyMessage() {
        // Header and type byte, then a 4-byte length of 1 and a single 0x00 payload byte, 8 bytes
        // in all.
        return new byte[] { PACEAGE_HEADER1, PACEAGE_HEADER2, PACEAGE_TYPE_CLIENT_REQUEST_GET_SYNCKEY,
                                            0x00, 0x00, 0x00, 0x01, 0x00};
    }

    // 请求发送文件信息
    public static byte[] buildRequestSendFileMessage(String jsonStr) {
        // Header, 4-byte JSON byte length, JSON: "{}" gives length 00 00 00 02 and a 9-byte
        // packet, the layout getJsonStr reads back.
        byte[] header = new byte[] { PACEAGE_HEADER1, PACEAGE_HEADER2, PACEAGE_TYPE_CLIENT_REQUEST_SEND_FILE };

        byte[] jsonStrBytes = jsonStr.getBytes();
        byte[] jsonLengthBytes = int2ByteNew(jsonStrBytes.length);

        byte[] byteMerger = byteMerger(header, jsonLengthBytes);
        byteMerger = byteMerger(byteMerger, jsonStrBytes);

        return byteMerger;
    }

    /**
     * The 4-byte length covers the 2-byte JSON length, the JSON and the file bytes. A 50-byte JSON
     * with 1000 file bytes gives 1052 and a packet of 3 + 4 + 2 + 50 + 1000 = 1059 bytes. The part
     * after the first seven bytes has the layout getDownloadJsonStr parses, and Short.parseShort
     * throws NumberFormatException for JSON over 32767 bytes.
     */
    public static byte[] buildSendFileMessage(String jsonStr, byte[] fileBytes) {

        byte[] header = new byte[] { PACEAGE_HEADER1, PACEAGE_HEADER2,
                PACEAGE_TYPE_CLIENT_SEND_FILE_PART };

        byte[] jsonByte = jsonStr.getBytes();
        byte[] dateLengthBytes = int2ByteNew(jsonByte.length + fileBytes.length + 2);

        byte[] jsonLengthBytes = short2ByteNew(Short.parseShort("" + jsonByte.length));

        byte[] byteMerger = byteMerger(header, dateLengthBytes);
        byteMerger = byteMerger(byteMerger, jsonLengthBytes);
        byteMerger = byteMerger(byteMerger, jsonByte);
        byteMerger = byteMerger(byteMerger, fileBytes);

        return byteMerger;
    }

    //请求接受文件信息
    public static byte[] buildGetFileMessage(String jsonStr) {
        // Same layout as buildRequestSendFileMessage, with type 3.
        byte[] header = new byte[] { PACEAGE_HEADER1, PACEAGE_HEADER2, PACEAGE_TYPE_CLIENT_REQUEST_GET_FILE };

        byte[] jsonStrBytes = jsonStr.getBytes();
        byte[] jsonLengthBytes = int2ByteNew(jsonStrBytes.length);

        byte[] byteMerger = byteMerger(header, jsonLengthBytes);
        byteMerger = byteMerger(byteMerger, jsonStrBytes);

        return byteMerger;
    }

    //发送端请求删除多个文件   PACEAGE_TYPE_CLIENT_REQUEST_DELETE_FILE
    public static byte[] buildDeleteMediaInfoMessage(String allCheckInfo) {

        // Same layout again with type 4; the payload is the caller's string sent as is.
        byte[] header = new byte[] { PACEAGE_HEADER1, PACEAGE_HEADER2, PACEAGE_TYPE_CLIENT_REQUEST_DELETE_FILE };

        byte[] jsonStrBytes = allCheckInfo.getBytes();
        byte[] jsonLengthBytes = int2ByteNew(jsonStrBytes.length);

        byte[] byteMerger = byteMerger(header, jsonLengthBytes);
        byteMerger = byteMerger(byteMerger, jsonStrBytes);

        return byteMerger;
    }

    /**
     * int 转4位 byte
     */
    public static byte[] int2ByteNew(int i) {
        // Inverse of byte2int: 300 gives 00 00 01 2C.
        byte[] targets = new byte[4];
        targets[0] = (byte) (i >> 24 & 0xFF);
        targets[1] = (byte) (i >> 16 & 0xFF);
        targets[2] = (byte) (i >> 8 & 0xFF);
        targets[3] = (byte) (i & 0xFF);
        return targets;
    }

    /**
     * short 转2位 byte
     */
    public static byte[] short2ByteNew(short s) {
        // Inverse of byte2short: 300 gives 01 2C, and -1 gives FF FF.
        byte[] targets = new byte[2];
        targets[0] = (byte) (s >> 8 & 0xFF);
        targets[1] = (byte) (s & 0xFF);
        return targets;
    }



    public static String packageTail = "</OSSSocketPackageOver>";

}
