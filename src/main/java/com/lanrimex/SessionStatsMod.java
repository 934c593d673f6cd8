package com.lanrimex;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.minecraft.class_310;

/**
 * Main Fabric ClientModInitializer entry point for SessionStats.
 * Registers the keybinding, tracker callbacks and the /stats command.
 */
public class SessionStatsMod implements ClientModInitializer {

    /**
     * SessionTracker.init runs last, after its callbacks, the keybinding and the command are
     * registered.
     */
    @Override
    public void onInitializeClient() {
        // Register the keybinding (default: K)
        KeyBindings.register();

        // Register the SessionTracker callbacks
        SessionTracker.registerCallbacks();

        // Register the /stats command
        registerCommand();

        // Initialise the session tracker
        SessionTracker.init();
    }

    private void registerCommand() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) ->
                dispatcher.register(ClientCommandManager.literal("stats")
                        .executes(context -> {
                            // The toggle is passed to method_1551().execute rather than run
                            // inline, so it goes through the same path as the key handler;
                            // returning 1 reports success to the dispatcher.
                            class_310.method_1551().execute(KeyBindings::toggleStatsScreen);
                            return 1;
                        }))
        );
    }
}
