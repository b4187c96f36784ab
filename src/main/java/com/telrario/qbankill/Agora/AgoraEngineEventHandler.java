/*
 * Relays voice engine callbacks to the game's script layer as named events carrying JSON text. The
 * single static handler is the only member: each callback copies its arguments into a new
 * JSONObject, then picks one of three event names by reading the shared AppConst.roomType when the
 * event arrives. Whatever room type is set at that moment decides how the event is named. The join
 * and rejoin callbacks also clear the shared AppConst.mCallEnd flag. Audio mixing changes are the
 * only callback forwarded for just one room type.
 */
package com.telrario.qbankill.Agora;

import com.telrario.qbankill.AppConst;

import io.agora.rtc.IRtcEngineEventHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class AgoraEngineEventHandler {

    /*
     *   Forwards engine events to the game layer, prefixed by room type
     */
    public static final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onUserOffline(final int uid, final int reason) {
            JSONObject jsonObject=new JSONObject();
            try{
                jsonObject.put("uid", uid);
                jsonObject.put("reason", reason);
            }catch (JSONException e) {}
            // Room type picks the prefix: "MusicRoom" gives music_, "Wolfwords" gives wolfwords_,
            // and anything else gives the bare name. That includes null, since equals on a literal
            // is false for null. The same three-way choice repeats in each callback below.
            if("MusicRoom".equals(AppConst.roomType)){
                AppConst.MAIN_ACTIVITY.getLauncher().callExternalInterface("music_user_offline_event",jsonObject.toString());
            }else if("Wolfwords".equals(AppConst.roomType)){
                AppConst.MAIN_ACTIVITY.getLauncher().callExternalInterface("wolfwords_user_offline_event",jsonObject.toString());
            }else{
                AppConst.MAIN_ACTIVITY.getLauncher().callExternalInterface("user_offline_event",jsonObject.toString());
            }
        }

        @Override
        public void onUserJoined(final int uid, final int elapsed) {
            super.onUserJoined(uid,elapsed);
            JSONObject jsonObject=new JSONObject();
            try{
                jsonObject.put("uid", uid);
                jsonObject.put("elapsed", elapsed);
            }catch (JSONException e) {}
            if("MusicRoom".equals(AppConst.roomType)){
                AppConst.MAIN_ACTIVITY.getLauncher().callExternalInterface("music_user_joined_event",jsonObject.toString());
            }else if("Wolfwords".equals(AppConst.roomType)){
                AppConst.MAIN_ACTIVITY.getLauncher().callExternalInterface("wolfwords_user_joined_event",jsonObject.toString());
            }else{
                AppConst.MAIN_ACTIVITY.getLauncher().callExternalInterface("user_joined_event",jsonObject.toString());
            }
        }

        @Override
        public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
            JSONObject jsonObject=new JSONObject();
            try{
                jsonObject.put("uid", uid);
                jsonObject.put("state", state);
                jsonObject.put("reason", reason);
                jsonObject.put("elapsed", elapsed);
            }catch (JSONException e) {}
            if("MusicRoom".equals(AppConst.roomType)){
                AppConst.MAIN_ACTIVITY.getLauncher().callExternalInterface("music_remote_audio_state_changed_event",jsonObject.toString());
            }else if("Wolfwords".equals(AppConst.roomType)){
                AppConst.MAIN_ACTIVITY.getLauncher().callExternalInterface("wolfwords_remote_audio_state_changed_event",jsonObject.toString());
            }else{
                AppConst.MAIN_ACTIVITY.getLauncher().callExternalInterface("remote_audio_state_changed_event",jsonObject.toString());
            }
        }

        @Override
        public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            // Clears the shared end-of-call flag before the event is sent; the rejoin callback
            // does the same.
            AppConst.mCallEnd = false;

            JSONObject jsonObject=new JSONObject();
            try{
                jsonObject.put("channel", channel);
                jsonObject.put("uid", uid);
                jsonObject.put("elapsed", elapsed);
            }catch (JSONException e) {}
            if("MusicRoom".equals(AppConst.roomType)){
                AppConst.MAIN_ACTIVITY.getLauncher().callExternalInterface("music_join_channel_success_event",jsonObject.toString());
            }else if("Wolfwords".equals(AppConst.roomType)){
                AppConst.MAIN_ACTIVITY.getLauncher().callExternalInterface("wolfwords_join_channel_success_event",jsonObject.toString());
            }else{
                AppConst.MAIN_ACTIVITY.getLauncher().callExternalInterface("join_channel_success_event",jsonObject.toString());
            }
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            super.onLeaveChannel(stats);
            JSONObject jsonObject=new JSONObject();
            try{
                // Puts the stats object itself under one key rather than copying its individual
                // fields.
                jsonObject.put("stats", stats);
            }catch (JSONException e) {}
            if("MusicRoom".equals(AppConst.roomType)){
                AppConst.MAIN_ACTIVITY.getLauncher().callExternalInterface("music_leave_channel_success_event",jsonObject.toString());
            }else if("Wolfwords".equals(AppConst.roomType)){
                AppConst.MAIN_ACTIVITY.getLauncher().callExternalInterface("wolfwords_leave_channel_success_event",jsonObject.toString());
            }else{
                AppConst.MAIN_ACTIVITY.getLauncher().callExternalInterface("leave_channel_success_event",jsonObject.toString());
            }
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            super.onAudioVolumeIndication(speakers, totalVolume);
            JSONObject jsonObject=new JSONObject();
            try{
                // Fields are filled only when the first entry has uid 0. Otherwise, including a
                // null or empty array, the event is still sent but carries "{}". When filled, the
                // "speakers" value is that uid and so is always 0.
                if(speakers!=null && speakers.length>0 && speakers[0].uid==0) {
                    jsonObject.put("speakers", speakers[0].uid);
                    jsonObject.put("totalVolume", totalVolume);
                }
            }catch (JSONException e) {}
            if("MusicRoom".equals(AppConst.roomType)){
                AppConst.MAIN_ACTIVITY.getLauncher().callExternalInterface("music_audio_volume_indication_event",jsonObject.toString());
            }else if("Wolfwords".equals(AppConst.roomType)){
                AppConst.MAIN_ACTIVITY.getLauncher().callExternalInterface("wolfwords_audio_volume_indication_event",jsonObject.toString());
            }else{
                AppConst.MAIN_ACTIVITY.getLauncher().callExternalInterface("audio_volume_indication_event",jsonObject.toString());
            }
        }

        @Override
        public void onTokenPrivilegeWillExpire(String token) {

            JSONObject jsonObject=new JSONObject();
            try{
                jsonObject.put("token", token);
            }catch (JSONException e) {}
            if("MusicRoom".equals(AppConst.roomType)){
                AppConst.MAIN_ACTIVITY.getLauncher().callExternalInterface("music_token_privilege_will_expire_event",jsonObject.toString());
            }else if("Wolfwords".equals(AppConst.roomType)){
                AppConst.MAIN_ACTIVITY.getLauncher().callExternalInterface("wolfwords_token_privilege_will_expire_event",jsonObject.toString());
            }else{
                AppConst.MAIN_ACTIVITY.getLauncher().callExternalInterface("token_privilege_will_expire_event",jsonObject.toString());
            }
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            // Mirrors the join callback, flag reset included, but without calling super and with
            // rejoin event names.
            AppConst.mCallEnd = false;

            JSONObject jsonObject=new JSONObject();
            try{
                jsonObject.put("channel", channel);
                jsonObject.put("uid", uid);
                jsonObject.put("elapsed", elapsed);
            }catch (JSONException e) {}
            if("MusicRoom".equals(AppConst.roomType)){
                AppConst.MAIN_ACTIVITY.getLauncher().callExternalInterface("music_rejoin_channel_success_event",jsonObject.toString());
            }else if("Wolfwords".equals(AppConst.roomType)){
                AppConst.MAIN_ACTIVITY.getLauncher().callExternalInterface("wolfwords_rejoin_channel_success_event",jsonObject.toString());
            }else{
                AppConst.MAIN_ACTIVITY.getLauncher().callExternalInterface("rejoin_channel_success_event",jsonObject.toString());
            }
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            JSONObject jsonObject=new JSONObject();
            try{
                jsonObject.put("state", state);
                jsonObject.put("reason", reason);
            }catch (JSONException e) {}
            if("MusicRoom".equals(AppConst.roomType)){
                AppConst.MAIN_ACTIVITY.getLauncher().callExternalInterface("music_connection_state_changed_event",jsonObject.toString());
            }else if("Wolfwords".equals(AppConst.roomType)){
                AppConst.MAIN_ACTIVITY.getLauncher().callExternalInterface("wolfwords_connection_state_changed_event",jsonObject.toString());
            }else{
                AppConst.MAIN_ACTIVITY.getLauncher().callExternalInterface("connection_state_changed_event",jsonObject.toString());
            }
        }

        @Override
        public void onError(int err) {
            JSONObject jsonObject=new JSONObject();
            try{
                // The engine's error code goes under the key "error".
                jsonObject.put("error", err);
            }catch (JSONException e) {}
            if("MusicRoom".equals(AppConst.roomType)){
                AppConst.MAIN_ACTIVITY.getLauncher().callExternalInterface("music_agora_error_event",jsonObject.toString());
            }else if("Wolfwords".equals(AppConst.roomType)){
                AppConst.MAIN_ACTIVITY.getLauncher().callExternalInterface("wolfwords_agora_error_event",jsonObject.toString());
            }else{
                AppConst.MAIN_ACTIVITY.getLauncher().callExternalInterface("agora_error_event",jsonObject.toString());
            }
        }

        @Override
        public void onAudioMixingStateChanged(int state, int errorCode) {
            if("MusicRoom".equals(AppConst.roomType)){
                if (errorCode!=0){
                    AppConst.MAIN_ACTIVITY.getLauncher().callExternalInterface("playSongError",errorCode+"");
                }else{
                    AppConst.MAIN_ACTIVITY.getLauncher().callExternalInterface("playSongState",state+"");
                }
            }
        }
    };
}
