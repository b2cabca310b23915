/*
 * Entry point for the mod id held in MODID: the loader builds it with the mod event bus, and the
 * constructor attaches the attachment type registrations and the network payload registration
 * listener to that bus.
 */
package com.belnolia;

import com.mojang.logging.LogUtils;
import com.belnolia.attachment.ModAttachments;
import com.belnolia.network.ModPackets;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

@Mod(BelnoLia.MODID)
public class BelnoLia {
    public static final String MODID = "rune_binder";
    private static final Logger LOGGER = LogUtils.getLogger();

    public BelnoLia(IEventBus modEventBus) {
        LOGGER.info("Rune Binder: ระบบสลักรูนกำลังเริ่มทำงาน...");

        // 1. ลงทะเบียนความทรงจำ
        ModAttachments.ATTACHMENT_TYPES.register(modEventBus);

        // 2. ลงทะเบียนแพ็กเก็ตเครือข่าย
        modEventBus.addListener(ModPackets::registerPayloads);
    }
}
