/*
 * Makes a dialog preference report a press of its positive button to a listener set by the screen
 * that owns it; every other button is ignored.
 */
package info.androidx.wordf;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.util.AttributeSet;

// ダイアログを拡張したPreference
public class DialogExPreference extends DialogPreference {

    // コンストラクタ
    public DialogExPreference(Context argContext, AttributeSet argAttrs) {
        super(argContext, argAttrs);
    }

    // 独自のリスナ
    public interface ButtonListener {
        // OKボタンクリック時に呼び出されるメソッド
        void onPositiveClick();
    }

    // 独自リスナ格納用のメンバ変数
    private ButtonListener mButtonListener = null;

    // 独自リスナを登録する
    public void setButtonListener(ButtonListener argListener) {
        mButtonListener = argListener;
    }

    // ボタンイベント通知
    @Override
    public void onClick(DialogInterface argInf, int argWhich) {

        // OKボタンが押下された場合
        if(argWhich == DialogInterface.BUTTON_POSITIVE) {
            // A listener must be set through setButtonListener before the positive button is
            // pressed.
            mButtonListener.onPositiveClick();
        }
    }
}
