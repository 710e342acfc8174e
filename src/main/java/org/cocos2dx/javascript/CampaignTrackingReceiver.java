package org.cocos2dx.javascript;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.FileOutputStream;
import java.net.URLDecoder;

//使用自定义消息接收器（广播）来接收推荐码并存到本地文件中
public class CampaignTrackingReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null)             {
            try {
                String returnString = URLDecoder.decode(intent.getStringExtra("referrer"),"utf-8");
                // Keeps the text from "&utm_content=" up to "&utm_campaign". For
                // "a=1&utm_content=abc&utm_campaign=x" this gives "&utm_content=abc", and bindCode
                // becomes "abc". If either marker is missing, substring throws and the catch
                // leaves both files unwritten.
                String referrer = returnString.substring(returnString.indexOf("&utm_content="), returnString.indexOf("&utm_campaign"));
                // 去掉 "&utm_content=" 前缀
                String bindCode = referrer.substring(13);

                Log.d("自定义消息接收器", "onReceive: "+bindCode);

                // MODE_PRIVATE overwrites code.txt, so only the latest code is kept.
                FileOutputStream fos =  context.openFileOutput("code.txt", Context.MODE_PRIVATE);
                byte[] buff = bindCode.getBytes("utf-8");
                fos.write(buff);
                fos.flush();
                fos.close();

                //写入本地日志记录
                FileOutputStream fos2 =  context.openFileOutput("log.txt", Context.MODE_PRIVATE);
                byte[] logBuff = ("添加bindCode:"+bindCode).getBytes("utf-8");
                fos2.write(logBuff);
                fos2.flush();
                fos2.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
