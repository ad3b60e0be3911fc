/*
 * Adds an ad view to the screen's LinearLayout with id ads, but only when the app's FREE string
 * resource equals "Y". The device country picks the network: JP or KR gets a YieldMaker view,
 * added and started only while the network is connected. Any other country gets an AdMob view with
 * a white background and black text, added with no connectivity check.
 */
package info.androidx.wordf.util;

import android.app.Activity;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.admob.android.ads.AdManager;
import com.admob.android.ads.AdView;

import info.androidx.wordf.R;

import jp.co.nobot.libYieldMaker.libYieldMaker;

public class AdsView {
    /**
     * 広告を表示する
     * @param context 広告エリアを持つ画面
     * @param yieldmaker_url YieldMaker の URL
     */
    public static void setAds(Activity context, String yieldmaker_url){
        //フリー版か？
        if(context.getText(R.string.FREE).equals("Y")){
            //国コード
            String locale = context.getResources().getConfiguration().locale.getCountry();
            //広告エリア
            LinearLayout adsarea = (LinearLayout) context.findViewById (R.id.ads);
            //国内専用
            if(locale.equals("JP") || locale.equals("KR")){
                //ネットワークに接続できるか
                if(UtilNet.isConnected(context.getApplicationContext())){
                    //YieldMaker
                    libYieldMaker ym = new libYieldMaker(context);
                    // Fills the ad area's width and takes only the height the ad content needs.
                    ym.setLayoutParams( new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    ym.setActivity(context);
                    ym.setUrl(yieldmaker_url);
                    adsarea.addView(ym);
                    //広告表示
                    ym.startView();
                }
            }
            //海外用
            else{
                //テスト用
                AdManager.setTestDevices(new String[] {  
                        "emulator",  
                        "ECD29EA8B480BE2922DFED9881D93B86",});
                //AdMob
                AdView admob = new AdView(context);
                admob.setLayoutParams( new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                admob.setBackgroundColor(Color.WHITE);
                admob.setPrimaryTextColor(Color.BLACK);
                // Unlike the YieldMaker branch, no start call follows; the view is only added.
                adsarea.addView(admob);
            }
        }
    }

}
