package com.kn.loverobot.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.kn.loverobot.R;
import com.kn.loverobot.app.LoveRobotGameApp;
import com.kn.loverobot.contants.Defines;
import com.kn.loverobot.contants.MessageConstant;
import com.kn.loverobot.ui.controller.BuyPremiumController;
import com.kn.loverobot.ui.controller.GameController;
import com.kn.loverobot.ui.model.Subscription;

/**
 * Shows the premium choices (week, month). A choice asks the game for the store's billing flow
 * (31). While this screen is open its BuyPremiumController is the purchase controller, so purchases
 * come back here as MESSAGE_RESPONSE_UPDATE_PURCHASED and go on to the game (28, then 30). Back
 * returns to the game, which takes its focus back in onResume; a next action stored by
 * DialogUpgrade (13) is sent first.
 */
public class BuyPremiumActivity extends AppCompatActivity implements View.OnClickListener, Handler.Callback {

    private BuyPremiumController mController;
    private Handler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_premium);
        mController = new BuyPremiumController();
        // The handler is kept so onDestroy removes this same one from the outbox.
        mController.addOutboxHandler(mHandler = new Handler(this));
        // From here on, purchases the store reports reach this screen instead of the game.
        LoveRobotGameApp.getInstance().setControllerPurchase(mController);

        findViewById(R.id.llPremiumWeek).setOnClickListener(this);
        findViewById(R.id.llPremiumMonth).setOnClickListener(this);
        findViewById(R.id.ivBack).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.llPremiumWeek || id == R.id.llPremiumMonth) {
            Subscription subscription = new Subscription();
            subscription.setProductId(id == R.id.llPremiumWeek ? Defines.PRE_WEEK_SKU : Defines.PRE_MONTH_SKU);
            // The game starts the store's flow; this screen stays open until a purchase message
            // comes back.
            GameController.getInstance().handleMessage(31, subscription);
        } else if (id == R.id.ivBack) {
            close();
        }
    }

    @Override
    public void onBackPressed() {
        close();
    }

    /**
     * Sends the next action stored by the upgrade dialog, if any, and returns to the game.
     */
    public void close() {
        int actionNext = GameController.getInstance().getActionNext();
        // -1 means nothing is stored. It is reset before it is sent, so a later close does not
        // send it twice.
        if (actionNext != -1) {
            GameController.getInstance().resetActionNext();
            GameController.getInstance().handleMessage(actionNext);
        }
        finish();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MessageConstant.MESSAGE_RESPONSE_UPDATE_PURCHASED:
                // the game keeps the purchase check (28), then updates its levels (30)
                GameController.getInstance().handleMessage(28, msg.obj);
                GameController.getInstance().handleMessage(30);
                // Closed after 28 and 30, so the stored next action runs with the levels already
                // updated.
                close();
                break;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // The handler goes before dispose, so no message is posted to this finishing screen.
        mController.removeOutboxHandler(mHandler);
        mController.dispose();
        // later purchases go to the game again (BillingClientLifecycle sends them to GameController)
        if (LoveRobotGameApp.getInstance().getControllerPurchase() == mController) {
            LoveRobotGameApp.getInstance().setControllerPurchase(null);
        }
        super.onDestroy();
    }
}
