/*
 * Nina's actor fires a BulletNina at the NPC set through setNpcShot. When deciding whether a walk
 * or jump target is blocked, it treats Mika as the other actor.
 */
package com.kn.loverobot.game.actor;

import android.graphics.Canvas;

import com.kn.loverobot.bullet.implement.BulletNina;
import com.kn.loverobot.contants.ActorAction;
import com.kn.loverobot.game.level.ObjectLayer;
import com.kn.loverobot.game.state.PlayGame;

public class ActorNina extends Actor {

    public ActorNina(ObjectLayer object) {
        CloneActor(object);
    }

    private BulletNina bullet;

    @Override
    public void paintBullet(Canvas canvas, int OXScrollScreen, int OYScrollScreen) {
        if (bullet != null) {
            if (!bullet.getDisposed()) {
                bullet.Paint(canvas, OXScrollScreen, OYScrollScreen);
            }
        }
    }

    @Override
    public void addBullet() {
        // The bullet starts half a box width from posX on the target's side and aims half a box
        // height above both posY values. For example, posX 300, width 40 and a target at 100 give
        // startX 280.
        int startX = getPosX() < getNpcShot().getPosX() ? getPosX() + getRectColl().width() / 2 : getPosX() - getRectColl().width() / 2;
        bullet = new BulletNina(startX, getPosY() - getRectColl().height() / 2, getNpcShot().getPosX(), getNpcShot().getPosY() - getRectColl().height() / 2);
        bullet.setNpc(getNpcShot());
    }

    @Override
    public void updateBullet() {
        // Advances the bullet each frame until it reports getEndShoot, then clears shoots so that
        // setGoX can start walking again.
        if (bullet != null && !bullet.getEndShoot()) {
            if (!bullet.getEndShoot()) {
                bullet.Update();
                if (bullet.getEndShoot()) {
                    setShoots(false);
                }
            }
        }
    }
    
    @Override
    public boolean checkActorOther(int x, int y) {
        // Only a Mika who is moving, meaning neither standing nor in UP_FLY, can block; in that
        // case her next cell is tested.
        byte actionMi = PlayGame.getInstance().mika.getAction();
        if (actionMi != ActorAction.STAND  && actionMi != ActorAction.UP_FLY) {
            return PlayGame.getInstance().mika.checkAreaNext(x, y);
        } else {
            return false;
        }
    }
}
