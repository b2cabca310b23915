/*
 * Client handler for the open-screen packet: it defers to the client main thread through
 * enqueueWork, and there it replaces the current screen with a rune screen built from the packet's
 * position and learned ids.
 */
package com.belnolia.client;

import com.belnolia.network.S2COpenBelnoLiaScreenPacket;

import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ClientPayloadHandler {

    // ฟังก์ชันนี้จะทำงานฝั่ง "ตัวละครของผู้เล่น" (Client) เท่านั้น
    public static void handleOpenScreen(final S2COpenBelnoLiaScreenPacket payload, final IPayloadContext context) {

        // สั่งให้เปิดจอของ Minecraft ขึ้นมา พร้อมส่ง ID เวทมนตร์ที่เรียนรู้แล้วเข้าไปด้วย
        context.enqueueWork(() -> {
            Minecraft.getInstance().setScreen(new VlBelnoLiaScreen(payload.pos(), payload.learnedEnchantIds()));
        });
    }
}
