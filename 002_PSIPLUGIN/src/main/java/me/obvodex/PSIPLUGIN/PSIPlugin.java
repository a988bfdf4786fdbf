package me.obvodex.PSIPLUGIN;

import java.util.Collection;
import java.util.Random;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class PSIPlugin extends JavaPlugin implements Listener {
	public final Logger logger = Logger.getLogger("Minecraft");
	public static PSIPlugin plugin;

	public String[] kuolinviestit = {"became tame!", "was defeated!", "was destroyed!", "stopped moving!",
			"turned back to normal!", "got hurt and collapsed...", "returned to the dust of the earth!"
		};

    Random random1 = new Random();

	public void onDisable() {
		PluginDescriptionFile pdfFile = getDescription();
		logger.info(new StringBuilder().append(pdfFile.getName()).append("Versio").append(
				pdfFile.getVersion()).append(" ").append(" on pois paalta!")
				.toString());
	}

	public void onEnable() {
		PluginDescriptionFile pdfFile = getDescription();
		logger.info(new StringBuilder().append(pdfFile.getName()).append("Versio")
				.append(pdfFile.getVersion()).append(" ").append("on paalla!")
				.toString());
		Bukkit.getPluginManager().registerEvents(this, this);
	}


	@EventHandler

	public void onDeath(PlayerDeathEvent e)

	{

		final Player player = (Player)e.getEntity().getPlayer();

	    final String message = player.getName() + " " + "died";

        if(e.getDeathMessage().equals(message)) {

            e.setDeathMessage(player.getName() + " " + kuolinviestit[random1.nextInt(kuolinviestit.length)]);

        }

	}
	
	public boolean onCommand(CommandSender sender, Command cmd,
		      String commandLabel, String[] args)
		  {
		Player player = (Player)sender;
		Player target = null;
		Random random2 = new Random();
		int level = 0;
		double health = 0;
		double hp = 0;
		String taso = "";
		if(commandLabel.equalsIgnoreCase("psi") || commandLabel.equalsIgnoreCase("pk")) {
			if(args.length==2) {
				target=player;
				Damageable targetPlayer = (Damageable)player;
				health = targetPlayer.getHealth();
				
			} else if(args.length == 3) {
				target=Bukkit.getPlayer(args[2]);
				if (target == null) {
					return false;
				}
				Damageable targetPlayer = (Damageable)target;
				health = targetPlayer.getHealth();
			} else {
				return false;
			}
			
			
			int Targetx = target.getLocation().getBlockX();
			int Targety = target.getLocation().getBlockY();
			int Targetz = target.getLocation().getBlockZ();
			World world = target.getWorld();

			
			

			if(args[1].equalsIgnoreCase("alfa")) {
				level=0;
				taso="alfa";
			} else if (args[1].equalsIgnoreCase("beta")) {
				level=2;
				taso="beta";
			} else if (args[1].equalsIgnoreCase("gamma")) {
				level=4;
				taso="gamma";
			} else if (args[1].equalsIgnoreCase("omega")) {
				level=7;
				taso="omega";
			} else {
				sender.sendMessage("Wrong argument!");
				return false;
			}

			
			if(args[0].equalsIgnoreCase("freeze")) {

				double damage = health-5-random2.nextInt(4)-level;

				Block block1 = world.getBlockAt(Targetx, Targety, Targetz);
				Block block2 = world.getBlockAt(Targetx, Targety+1, Targetz);
				if (damage <= 0) {
                    Bukkit.broadcastMessage(sender.getName() + " " + "tried PSI freeze" + " " + taso + "!");
					Bukkit.broadcastMessage(((HumanEntity) target).getName() + " " + "took mortal damage!");
					block1.setType(Material.ICE);
					block2.setType(Material.ICE);
					target.setHealth(0);
				} else if (damage > 0) {
					block1.setType(Material.ICE);
					block2.setType(Material.ICE);
					target.setHealth(damage);
                    Bukkit.broadcastMessage(sender.getName() + " " + "tried PSI freeze" + " " + taso + "!");
					Bukkit.broadcastMessage(target.getName() + " " + "took" + " " + (health-(damage))/2 +" " + "HP of damage!");
				}
				
				return false;
			} else if(args[0].equalsIgnoreCase("fire")) {

				double damage = health-4-random2.nextInt(3)-level;

				if (damage <= 0) {
                    Bukkit.broadcastMessage(sender.getName() + " " + "tried PSI fire" + " " + taso + "!");
					target.setFireTicks(75);
					Bukkit.broadcastMessage(((HumanEntity) target).getName() + " " + "took mortal damage!");
					target.setHealth(0);
				} else if (damage > 0) {
					target.setHealth(damage);
                    Bukkit.broadcastMessage((sender.getName() + " " + "tried PSI fire" + " " + taso + "!"));
					target.setFireTicks(75);
					Bukkit.broadcastMessage(target.getName() + " " + "took" + " " + (health-(damage))/2 +" " + "HP of damage!");
				}

				return false;
			} else if(args[0].equalsIgnoreCase("starstorm")) {

				double damage = health-6-random2.nextInt(6) - level;

				World maa = target.getWorld();
				Location paikka = new Location(maa,Targetx-14,Targety+40,Targetz-14);
				FallingBlock block = maa.spawnFallingBlock(paikka,Material.COBBLESTONE, (byte) 0);
				block.setVelocity(new Vector(0.4, 0.2, 0.4));
				paikka = new Location(maa,Targetx+14,Targety+40,Targetz+14);
				block = maa.spawnFallingBlock(paikka,Material.COBBLESTONE, (byte) 0);
				block.setVelocity(new Vector(-0.4, 0.2, -0.4));
				paikka = new Location(maa,Targetx-14,Targety+40,Targetz+14);
				block = maa.spawnFallingBlock(paikka,Material.COBBLESTONE, (byte) 0);
				block.setVelocity(new Vector(0.4, 0.2, -0.4));
				paikka = new Location(maa,Targetx+14,Targety+40,Targetz-14);
				block = maa.spawnFallingBlock(paikka,Material.COBBLESTONE, (byte) 0);
				block.setVelocity(new Vector(-0.4, 0.2, 0.4));
				
				

				if (damage <= 0) {
                    Bukkit.broadcastMessage((sender.getName() + " " + "tried PSI starstorm" + " " + taso + "!"));
					Bukkit.broadcastMessage(((HumanEntity) target).getName() + " " + "took mortal damage!");
					target.setHealth(0);
				} else if (damage > 0) {
					target.setHealth(damage);
                    Bukkit.broadcastMessage((sender.getName() + " " + "tried PSI starstorm" + " " + taso + "!"));
					Bukkit.broadcastMessage(target.getName() + " " + "took" + " " + (health-(damage))/2 +" " + "HP of damage!");
				}

				return false;
			} else if(args[0].equalsIgnoreCase("thunder")) {

				

				Location location = target.getLocation(); 



				if (random1.nextInt(2) == 1) {
                    Bukkit.broadcastMessage("The thunder didn't hit anyone!");
				} else {

                    double damage = health-5-random2.nextInt(5) - level;
					if (damage <= 0) {
						world.strikeLightningEffect(location);
                        Bukkit.broadcastMessage(sender.getName() + " " + "tried PSI thunder" + " " + taso + "!");
						Bukkit.broadcastMessage(((HumanEntity) target).getName() + " " + "took mortal damage!");
						target.setHealth(0);
					} else if (damage > 0) {
						world.strikeLightningEffect(location); 
						target.setHealth(damage);
                        Bukkit.broadcastMessage(sender.getName() + " " + "tried PSI thunder" + " " + taso + "!");
						Bukkit.broadcastMessage(target.getName() + " " + "took" + " " + (health-(damage))/2 +" " + "HP of damage!");
					}
				}
				return false; 
			} else if(args[0].equalsIgnoreCase("rockin")) {
				
				

				double damage = health-4-random2.nextInt(6)-level;

				if (damage <= 0) {
					Bukkit.broadcastMessage(sender.getName() + " " + "tried PSI rockin" + " " + taso + "!");
					Bukkit.broadcastMessage(((HumanEntity) target).getName() + " " + "took mortal damage!");
					target.setHealth(0);
				} else if (damage > 0) {
					target.setHealth(damage);
					Bukkit.broadcastMessage(sender.getName() + " " + "tried PSI rockin" + " " + taso + "!"); 
					Bukkit.broadcastMessage(target.getName() + " " + "took" + " " + (health-(damage))/2 +" " + "HP of damage!");
				}

				return false;
			} else if (args[0].equalsIgnoreCase("lifeup")) {
				


				level=level+3;
				hp = (health+level+random1.nextInt(level));

				if(hp > 20) {
					target.setHealth(20);
                    Bukkit.broadcastMessage((sender.getName() + " " + "tried PSI lifeup" + " " + taso + "!"));
					Bukkit.broadcastMessage(target.getName() + "s" + " " + "HPs are maxed out!");
				} else if(hp < 20) {
					target.setHealth(hp);
					Bukkit.broadcastMessage(sender.getName() + " " + "tried PSI lifeup" + " " + taso + "!"); 
					Bukkit.broadcastMessage(target.getName() + " " + "recovered" + " " + (hp-health) + " " + "HP!");
				}

				return false;
			} else if (args[0].equalsIgnoreCase("shield")) {

				if(level==0) {
					level=1;
				}
				if(level==2) {
					level=2;
				}
				if(level==4) {
					level=3;
				}
				if(level==7) {
					level=4;
				}

				
				target.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 3500/level, level));
				Bukkit.broadcastMessage(sender.getName() + " " + "tried PSI shield" + " " + taso + "!");
				Bukkit.broadcastMessage(target.getName() + "s" + " " + "body was protected by the shield of light!");
				return false;
			} else if(args[0].equalsIgnoreCase("offenseup") || args[0].equalsIgnoreCase("offense up")) {

				if(level==0) {
					level=1;
				}
				if(level==2) {
					level=2;
				}
				if(level==4) {
					level=3;
				}
				if(level==7) {
					level=4;
				}	

				target.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 3500/level, level));
				Bukkit.broadcastMessage(sender.getName() + " " + "tried PSI offense up" + " " + taso + "!");
				Bukkit.broadcastMessage(target.getName() + "s" + " " + "offense went up by" + " " + level + "!");
				return false;
			} else if(args[0].equalsIgnoreCase("offensedown") || args[0].equalsIgnoreCase("offense down")) {

				if(level==0) {
					level=1;
				}
				if(level==2) {
					level=2;
				}
				if(level==4) {
					level=3;
				}
				if(level==7) {
					level=4;
				}	
				
				target.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 3500/level, level));
				Bukkit.broadcastMessage(sender.getName() + " " + "tried PSI offense down" + " " + taso + "!");
				Bukkit.broadcastMessage(target.getName() + "s" + " " + "offense went down by" + " " + level + "!");
				return false;
			} else if(args[0].equalsIgnoreCase("healing"))  {

				Bukkit.broadcastMessage(sender.getName() + " " + "tried PSI healing" + " " + taso + "!");
				float sat = (target.getSaturation() + random1.nextInt(level));
				if (sat <= 20) {
					target.setSaturation(sat);
					target.setFireTicks(0);
					if(level > 1) {
						Collection<PotionEffect> effects = target.getActivePotionEffects();
	
						for(PotionEffect effect : effects)
						    target.removePotionEffect(effect.getType());
					}
				} else if (sat > 20) {

					target.setSaturation(20);


				}
				Bukkit.broadcastMessage(target.getName() + " " + "was healed!");
			}
			else sender.sendMessage("Wrong command");


		}
		return false;
	}

}
