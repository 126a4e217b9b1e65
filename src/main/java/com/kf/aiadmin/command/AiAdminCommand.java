package com.kf.aiadmin.command;

import com.kf.aiadmin.network.AiAdminNetwork;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

/** /aiadmin: opens the console of the operator who runs it. */
public final class AiAdminCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext registryAccess,
                                Commands.CommandSelection environment) {
        // Checked when run rather than with requires(), so a player without level 2 is told why.
        dispatcher.register(Commands.m_82127_("aiadmin").executes(context -> {
            CommandSourceStack source = context.getSource();
            if (!source.m_6761_(2)) {
                source.m_81352_(Component.m_237113_("AI Admin: the console needs permission level 2 (operator)."));
                return 0;
            }
            AiAdminNetwork.openGui(source.m_81375_());
            return 1;
        }));
    }

    private AiAdminCommand() {
    }
}
