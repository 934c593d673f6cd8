// Stand-in for Fabric API's PacketSender: a parameter type of the JOIN callback only.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {}
