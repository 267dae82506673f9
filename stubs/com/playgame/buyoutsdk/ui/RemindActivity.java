package com.playgame.buyoutsdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the buyout SDK's reminder screen: it tells the player that this copy of the game
 * runs with a risk found and asks for the official version.
 */
public class RemindActivity extends Activity {

    public static void start(Context context, int type, int extra) {
        Intent intent = new Intent(context, RemindActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("extra", extra);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("检测到游戏运行环境存在风险，请使用官方版本");
        setContentView(text);
    }
}
