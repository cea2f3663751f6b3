/*
 * The icon group takes the region's own size, and the animated light is stretched to match. The
 * light is added first so it draws behind the icon; removeLight detaches only the light.
 */
package com.jalnetor.game.actor.game;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.jalnetor.game.Resource.Resource;
import com.jalnetor.game.actor.base.AniActor;

/**
 * A reward icon from the menu atlas with a looping light behind it.
 */
public class GiftItemGroup extends Group {
    private AniActor light;

    public GiftItemGroup(String regionName) {
        Image icon = new Image(Resource.menuAsset.findRegion(regionName));
        setSize(icon.getWidth(), icon.getHeight());
        light = new AniActor("light", 0.5f);
        light.setSize(getWidth(), getHeight());
        light.setAnimation("light", true);
        addActor(light);
        addActor(icon);
    }

    public void removeLight() {
        light.remove();
    }
}
