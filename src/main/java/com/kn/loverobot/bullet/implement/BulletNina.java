package com.kn.loverobot.bullet.implement;

import com.kn.loverobot.contants.DefineData;
import com.kn.loverobot.contants.Defines;
import com.kn.loverobot.contants.NPCAction;
import com.kn.loverobot.game.IBaseBullet;
import com.kn.loverobot.game.state.PlayGame;

public class BulletNina extends IBaseBullet {

    /**
     * The bullet is aimed from (nX, nY) toward the target, with the same speed split as in
     * BulletMika.
     */
    public BulletNina(double nX, double nY, double eNpcX, double eNpcY){
        speed = Defines.SPEED_BULLET;
        // tính toán góc dựa trên vị trí của NPC và enemy
        double angle = Math.atan2(eNpcY - nY, eNpcX - nX);

        // Tính toán tốc độ theo từng thằng X và Y
        speedX = speed * Math.cos(angle);
        speedY = speed * Math.sin(angle);

        cx = nX;
        cy = nY;
        sprite_id = DefineData.SP_NINA;
        anim_id = 4;
    }

    @Override
    public void process() {
        // An auto NPC becomes angry. Any other NPC turns to face opposite to nina's direction and
        // gets action 3.
        if(npc.getAuto()){
            npc.setAngry(true);
        } else {
            npc.setMoveLeft(!PlayGame.getInstance().nina.getMoveLeft());
            npc.setAction(NPCAction.SHOCK);
        }
    }

}
