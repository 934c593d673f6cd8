// Stand-in for Fabric API's FabricClientCommandSource: the source passed to client commands.
package net.fabricmc.fabric.api.client.command.v2;

public class FabricClientCommandSource {}
