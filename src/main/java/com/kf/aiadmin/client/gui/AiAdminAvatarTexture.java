package com.kf.aiadmin.client.gui;

import com.kf.aiadmin.AiAdminMod;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

/** The AI avatar drawn in the console header and on the chat's avatar chips (64x64). */
public final class AiAdminAvatarTexture {

    public static final ResourceLocation AVATAR = new ResourceLocation(AiAdminMod.MOD_ID, "textures/gui/avatar.png");

    private AiAdminAvatarTexture() {
    }

    /** Makes the texture manager load the avatar now rather than on the first draw. */
    public static void ensureLoaded() {
        Minecraft.m_91087_().m_91097_().m_118506_(AVATAR);
    }
}
