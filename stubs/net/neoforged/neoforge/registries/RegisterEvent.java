// Stand-in for NeoForge's RegisterEvent (not the real loader): the host posts it on the mod bus
// once, and each DeferredRegister makes its entries then.
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
}
