/*
 * Mika's actor fires a BulletMika at the NPC set through setNpcShot. When deciding whether a walk
 * or jump target is blocked, it treats Nina as the other actor.
 */
package com.kn.loverobot.game.actor;

import android.graphics.Canvas;

import com.kn.loverobot.bullet.implement.BulletMika;
import com.kn.loverobot.contants.ActorAction;
import com.kn.loverobot.game.level.ObjectLayer;
import com.kn.loverobot.game.state.PlayGame;

public class ActorMika extends Actor {

    private BulletMika bullet;

    public ActorMika(ObjectLayer object) {
        CloneActor(object);
    }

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
        // height above both posY values. For example, posX 100, width 40 and a target at 300 give
        // startX 120.
        int startX = getPosX() < getNpcShot().getPosX() ? getPosX() + getRectColl().width() / 2 : getPosX() - getRectColl().width() / 2;
        bullet = new BulletMika(startX, getPosY() - getRectColl().height() / 2, getNpcShot().getPosX(), getNpcShot().getPosY() - getRectColl().height() / 2);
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
        // Only a Nina who is moving, meaning neither standing nor in UP_FLY, can block; in that
        // case her next cell is tested.
        byte actionNi = PlayGame.getInstance().nina.getAction();
        if (actionNi != ActorAction.STAND && actionNi != ActorAction.UP_FLY) {
            return PlayGame.getInstance().nina.checkAreaNext(x, y);
        } else {
            return false;
        }
    }
}
