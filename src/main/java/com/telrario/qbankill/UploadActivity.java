/*
 * Runs at launch. On one background thread it fetches version.json from the server URL held in
 * resources, builds a version key from jsVersion and groupVersion, and compares it with the key
 * saved in SharedPreferences. When the two differ, it streams the named zip over HTTP, unpacks it
 * into rootPath/game/, and saves the new key only after the unpack succeeds; it then starts
 * MainActivity and finishes. A failure at either step shows VersionTipsActivity with a message and
 * an error flag and leaves this activity open. Both steps are public and can be run again.
 */
package com.telrario.qbankill;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.telrario.qbankilltext.vivo.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

/**
 * The launcher. Asks the update server for the game's JS and resource-group versions, downloads
 * and unpacks the update zip when that version is not the one kept on the device, then opens the
 * game screen. A failed request opens VersionTipsActivity, whose retry calls back in here.
 */
public class UploadActivity extends Activity {
    // 游戏解压目录，位于AppConst.rootPath下
    public static final String GAME_FOLDER = "game/";
    /**
     * Name of the private preferences file that remembers which update was last unpacked.
     */
    private static final String PREFS_NAME = "upload";
    /**
     * Key for the version string, in the form jsVersion_groupVersion, that was last unpacked.
     */
    private static final String VERSION_KEY = "version";

    // Both requests run in order on this one thread.
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Written by the first worker task and read by searchUpdateZip's task. Both run on the
     * single-thread executor in submission order, so the write happens before the read.
     */
    private String version;
    /**
     * File name of the update zip, taken from version.json and appended to serverUrl in open.
     */
    private String zipName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConst.UPLOAD_ACTIVITY = this;
        AppConst.addActivity(this);
        // serverUrl has to be set before the first request, because open builds every URL from it.
        AppConst.serverUrl = getString(R.string.server_url);
        getJSAndGroupVersionInfo();
    }

    //获取JS和资源组版本信息
    public void getJSAndGroupVersionInfo() {
        worker.execute(() -> {
            try (Scanner scanner = new Scanner(open("version.json"), StandardCharsets.UTF_8.name())) {
                // The delimiter "\\A" makes next() return the whole response as one token. An
                // empty body makes next() throw NoSuchElementException, which the catch turns into
                // the same tips screen as a network error.
                JSONObject info = new JSONObject(scanner.useDelimiter("\\A").next());
                // For example, jsVersion "5" and groupVersion "2" give "5_2". The key therefore
                // always contains "_" and never equals the "" default read below.
                version = info.getString("jsVersion") + "_" + info.getString("groupVersion");
                zipName = info.getString("zipName");
            } catch (Exception e) {
                e.printStackTrace();
                showVersionTips("获取游戏版本信息失败，请检查网络后重新连接", "GetJSInfoError");
                return;
            }
            // Queues the second task on the same thread, so it runs after this task returns and
            // sees version and zipName already set.
            searchUpdateZip();
        });
    }

    //版本不同时下载并解压更新包，然后进入游戏
    public void searchUpdateZip() {
        worker.execute(() -> {
            SharedPreferences preferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
            // When no key is stored yet, the default "" never matches, so the first run always
            // downloads.
            if (!version.equals(preferences.getString(VERSION_KEY, ""))) {
                try {
                    // Existing files are overwritten, but files that are not in the new zip stay
                    // in the folder.
                    unzip(open(zipName), new File(AppConst.rootPath, GAME_FOLDER));
                } catch (Exception e) {
                    e.printStackTrace();
                    showVersionTips("下载游戏更新包失败，请检查网络后重新连接", "GetZipError");
                    return;
                }
                // The key is saved only after the whole zip has unpacked, so a failed or partial
                // download is fetched again on the next try. apply writes to disk asynchronously.
                preferences.edit().putString(VERSION_KEY, version).apply();
            }
            // Activities are started on the UI thread. finish removes this screen, so going back
            // does not return to it.
            runOnUiThread(() -> {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            });
        });
    }

    private InputStream open(String name) throws IOException {
        // Connects with a 10-second limit and a 30-second limit on each read.
        HttpURLConnection connection = (HttpURLConnection) new URL(AppConst.serverUrl + name).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        // Any status other than 200 becomes an IOException that names the file and the code, so
        // the callers' catch blocks show the tips screen.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException(name + ": HTTP " + connection.getResponseCode());
        }
        // The caller owns the stream: the Scanner or the ZipInputStream closes it.
        return connection.getInputStream();
    }

    /**
     * Each entry path is resolved under folder. Parent directories are created before a file is
     * written, because a zip can list files without listing their directories.
     */
    private static void unzip(InputStream in, File folder) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                File file = new File(folder, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    file.getParentFile().mkdirs();
                    // Copies from the zip stream only up to the end of the current entry;
                    // getNextEntry then moves on to the next one.
                    Files.copy(zip, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * Runs on the UI thread. The message goes to AppConst.warnStr for the tips screen, and the
     * flag ("GetJSInfoError" or "GetZipError") goes in as the errorFlg extra.
     */
    private void showVersionTips(final String warnStr, final String errorFlg) {
        runOnUiThread(() -> {
            AppConst.warnStr = warnStr;
            Intent intent = new Intent(this, VersionTipsActivity.class);
            intent.putExtra("errorFlg", errorFlg);
            startActivity(intent);
        });
    }
}
