/*
 * Downloads icon images in the background and writes each one back into the WebIcon it came from.
 * Each request sends the icon's stored date and a size cap, and a returned buffer is decoded into
 * a bitmap and stored with its new date. The list handed to onPostExecute holds every input icon
 * in order, updated or not, or is null when an exception stopped the loop.
 */
package com.vc.tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.vc.data.WebIcon;
import com.vc.data.struct.DatedData;
import com.vc.interfaces.observer.OnSocialIconsReceivedListener;
import com.vc.utils.network.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadIconsTask extends AsyncTask<WebIcon, Integer, List<WebIcon>> {
    
    /**
     * Size cap for each download: 100 * 1024 = 102400 bytes.
     */
    public static final int MAX_ICON_SIZE = 100 * 1024; // 100 Kb 
    
    private OnSocialIconsReceivedListener listener;
    
    public DownloadIconsTask(OnSocialIconsReceivedListener listener) {
        this.setSocialIconsReceivedListener(listener);
    }
    
    @Override
    protected List<WebIcon> doInBackground(WebIcon... urls) {
        
        try {
            
            for (int i = 0; i < urls.length; i++) {
                
                /*
                 * Получаем изображение по URL-ссылке
                 */
                final DatedData downloadedBuffer = HttpUtils.executeDatedDataHttpRequest(urls[i].url, urls[i].getModifedDate(), MAX_ICON_SIZE);
                
                // Cancellation is checked after each request and after each update; breaking out
                // still builds the result list.
                if (isCancelled()) {
                    break;
                }

                // With no buffer or no data, the icon keeps its previous bitmap and date.
                // Undecodable data yields a null bitmap, which is still stored with the new date.
                if (downloadedBuffer != null && downloadedBuffer.data != null) {
                    
                    /*
                     * Преобразовываем буфер с данными в Bitmap
                     */
                    Bitmap bitmap = BitmapFactory.decodeByteArray(downloadedBuffer.data, 0, downloadedBuffer.data.length);

                    /*
                     * Установка иконки социальной сети из принятого битмапа
                     * и запоминание времени скачки иконки
                     */
                    urls[i].setBitmap(bitmap);
                    urls[i].setModifedDate(downloadedBuffer.date);
                    
                    if (isCancelled()) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        List<WebIcon> result = new ArrayList<>();
        for (int i = 0; i < urls.length; i++) {
            result.add(urls[i]);
        }
        
        return result;
    }
    
    @Override
    protected void onPostExecute(List<WebIcon> result) {
        // Nothing is delivered after cancellation or without a listener; a null result from
        // doInBackground means failure.
        if (listener != null && !isCancelled()) {
            if (result != null) {
                listener.onReceived(result);
            } else {
                listener.onFailed();
            }
        }
    }
    
    public void setSocialIconsReceivedListener(OnSocialIconsReceivedListener listener) {
        this.listener = listener;
    }
    
}
