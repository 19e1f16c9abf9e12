/*
 * Creates a bullet that starts at one point and moves toward a target at Defines.SPEED_BULLET. The
 * speed is split into X and Y parts by the angle between the points. process then changes the
 * stored npc: auto NPCs become angry, NPC_Die ones stand, and others are pushed in mika's
 * direction.
 */
package com.kn.loverobot.bullet.implement;

import com.kn.loverobot.contants.DefineData;
import com.kn.loverobot.contants.Defines;
import com.kn.loverobot.contants.NPCAction;
import com.kn.loverobot.game.IBaseBullet;
import com.kn.loverobot.game.level.NPC_Die;
import com.kn.loverobot.game.state.PlayGame;

public class BulletMika extends IBaseBullet {

    public BulletMika(double mX, double mY, double eNpcX, double eNpcY){
        speed = Defines.SPEED_BULLET;
        // tính toán góc dựa trên vị trí của NPC và enemy
        double angle = Math.atan2(eNpcY - mY, eNpcX - mX);

        // Tính toán tốc độ theo từng thằng X và Y
        speedX = speed * Math.cos(angle);
        // For example, a target straight to the right gives an angle of 0, so speedX equals speed
        // and speedY is 0.
        speedY = speed * Math.sin(angle);

        cx = mX;
        cy = mY;
        sprite_id = DefineData.SP_MIKA;
        anim_id = 4;
    }

    @Override
    public void process() {
        if(npc.getAuto()){
            npc.setAngry(true);
        } else {
            if(npc instanceof NPC_Die){
                npc.setAction(NPCAction.STAND);
            } else {
                npc.setMoveLeft( PlayGame.getInstance().mika.getMoveLeft());
                npc.setAction(NPCAction.PUSHED);
            }
        }
    }

}
