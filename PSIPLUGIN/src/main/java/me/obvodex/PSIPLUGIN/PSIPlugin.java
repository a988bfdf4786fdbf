/*
 * Gives each player a pool of PP and lets them spend it on "psi" or "pk" commands that hurt, heal
 * or buff themselves or another online player. onEnable registers the class as its own event
 * listener and seeds PP for players already online, onJoin seeds PP for newcomers, and onCommand
 * reads and debits the same name-keyed pp map. onDeath separately swaps the plain death message
 * for a random phrase. The shared random1 drives death phrases, thunder misses, lifeup and healing
 * rolls, while onCommand makes its own random2 for damage rolls.
 */
package me.obvodex.PSIPLUGIN;

import java.util.HashMap;
import java.util.Random;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class PSIPlugin extends JavaPlugin implements  Listener
{
	//loggeri
	public final Logger logger = Logger.getLogger("Minecraft");
	//PSIPlugin jutut
	public static PSIPlugin plugin;
	/**
	 * Name of the player who most recently joined, written by onJoin and used there as the pp key.
	 */
	String nimi;
	/**
	 * Name of the player who most recently ran a command; onCommand sets it before any branch and
	 * uses it as the key for every PP check and debit.
	 */
	String pelaaja;
	
	//Kuolinviestit
	public String[] kuolinviestit = {"became tame!","was defeated!",
			"was destroyed!","stopped moving!","turned back to normal!",
			"got hurt and collapsed...","returned to the dust of the earth!"};
	//satunnaisfunktio
	Random random1 = new Random();

	//Hashmap
	public final HashMap<String, Integer> pp = new HashMap<String,Integer>();

	//pluginin versio
	public void onDisable(){
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info(pdfFile.getName() + "Versio" + pdfFile.getVersion() + " " + " on pois paalta!");
	}

	//Pluginin maarittely
	public void onEnable(){
		// Unlike onJoin, the reload loop below puts 80 PP for every online player even when an
		// entry already exists.
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info(pdfFile.getName() +"Versio" + pdfFile.getVersion() + " " + "on paalla!");

		//Eventtien rekisterointi...Jne
		Bukkit.getPluginManager().registerEvents(this, this);
		//Pelaajat, jotka ovat jo serverilla (reload), saavat PP:t kuten joinatessa
		for (Player online : Bukkit.getOnlinePlayers())
			pp.put(online.getName(), 80);

	}

	//Kuolinviestien muuttaminen
	@EventHandler
	public void onDeath(PlayerDeathEvent e)
	{
		Player player = e.getEntity().getPlayer();
		String message = player.getName() + " " + "died";
		// Only the exact text "<name> died" is replaced, so deaths with any other message keep it.
		if(e.getDeathMessage().equals(message))
		{
			// nextInt(length) yields an index from 0 to 6, one of the seven phrases.
			e.setDeathMessage(player.getName()
					+ " " + (kuolinviestit[random1.nextInt(kuolinviestit.length)]));
		}

	}

	//Kun pelaaja joinaa serverilla, hanlle maaritetaan PP.
	@EventHandler
	public void onJoin (PlayerJoinEvent event)
	{
		nimi = event.getPlayer().getName();
		// Only names not yet in the map get 80 PP, so a player who rejoins keeps their current
		// balance.
		if(!pp.containsKey(nimi))
		{
			pp.put(nimi, 80); //PSI pisteet
			event.getPlayer().sendMessage(ChatColor.BLUE + "PSIplugin:" + " " + ChatColor.YELLOW + "You got 80 PP for your first join!");
        }
	}

	//Komennot
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
    {    	
    	// Non-player senders are refused because the spells need a caster with a PP entry.
    	if (!(sender instanceof Player))
    	{
    		sender.sendMessage("Only players can use PSI!");
    		// Every exit of onCommand returns false, which Bukkit treats as a failed use and
    		// answers with the command's usage text.
    		return false;
    	}
    	Player player = (Player) sender;
    	Player target = null;
        Random random2 = new Random();
    	int level = 0;
    	double health = 0.0;
    	double hp = 0.0;
    	String taso = "";
    	int ppCost = 0;
        pelaaja = sender.getName();
    	
        // Either alias is accepted; args[0] names the spell, args[1] the tier, and an optional
        // args[2] a target player.
        if ((commandLabel.equalsIgnoreCase("psi")) || (commandLabel.equalsIgnoreCase("pk")))
        {
            if (args.length < 2)
            {
              sender.sendMessage("Too little arguments!");
              return false;
            }
            if (args.length > 3)
            {
              sender.sendMessage("Too many arguments!");
              return false;
            }
            	 
			// With two arguments the caster targets themselves; health is a snapshot taken before
			// any change and is used in the damage messages.
			if (args.length == 2)
            {
               target = player;
               health = player.getHealth();
            }
            else if (args.length == 3)
            {
               // Bukkit.getPlayer returns null when no online player matches, and the command then
               // ends with no message.
               target = (Bukkit.getPlayer(args[2]));
               if (target == null) return false;
               health = target.getHealth();
            }
                    	
            // Block coordinates of the target, used by freeze to place ice and by starstorm to
            // place the spawn corners.
            final int Targetx = target.getLocation().getBlockX();
            final int Targety = target.getLocation().getBlockY();
            final int Targetz = target.getLocation().getBlockZ();
            final World world = target.getWorld();

					// The tier sets level (0, 2, 4, 7), which raises damage and scales the
					// effects, taso for the broadcast text, and a base ppCost (0, 3, 7, 13) to
					// which each spell adds its own cost. The tier is checked before the spell
					// name, so an unknown tier stops even a valid spell, while an unknown spell
					// with a valid tier reaches "Wrong command" without spending PP.
					if (args[1].equalsIgnoreCase("alpha") || args[1].equalsIgnoreCase("alfa")) {
						level = 0;
						taso = "alpha";
						ppCost = 0;
					}
					else if (args[1].equalsIgnoreCase("beta")) {
						level = 2;
						taso = "beta";
						ppCost = 3;
					} else if (args[1].equalsIgnoreCase("gamma")) {
						level = 4;
						taso = "gamma";
						ppCost = 7;
					} else if (args[1].equalsIgnoreCase("omega")) {
						level = 7;
						taso = "omega";
						ppCost = 13;
					} else {
						player.sendMessage("Wrong argument!");
						return false;
					}
			
        //PSI freeze
        if (args[0].equalsIgnoreCase("freeze"))
        {
          // damage holds the target's health after the hit, not the hit size: health minus 5 to 8
          // minus level. Gamma on 20 health gives 20 - (5 + 0..3 + 4) = 8..11 left, and the
          // broadcast reports (20 - 8) / 2 = 6 at most, halving health points into hearts.
          double damage = (health - (5 + (random2.nextInt(4)) + level));
          // Ice goes in the target's foot block and the block above it, at head height.
          final Block block1 = world.getBlockAt(Targetx, Targety, Targetz);   //lokaatio ice blockille
          final Block block2 = world.getBlockAt(Targetx, Targety + 1, Targetz);
          // Freeze costs the tier base plus 4, so alpha costs 4 and omega 17.
          ppCost = ppCost + 4;
          if (pp.get(pelaaja) < ppCost){
              player.sendMessage("Not enough PP!");
              return false;
          }
          // PP is spent before the outcome is known, so the debit stands whether or not the hit
          // kills.
          pp.put(pelaaja, pp.get(pelaaja) - ppCost);
        	// A result of zero or below means the hit exceeds the remaining health, so health is
        	// set to exactly 0 instead of a negative value, which setHealth does not accept.
        	if  (damage <= 0)
              {
                Bukkit.broadcastMessage(sender.getName()+ " " + "tried PSI freeze" + " " + taso + "!");
                Bukkit.broadcastMessage(target.getName() + " " + "took mortal damage!");
                
                block1.setType(Material.ICE);
                block2.setType(Material.ICE);
                target.setHealth(0);
              }
        	  else if (damage > 0)
              {                  
                block1.setType(Material.ICE);
                block2.setType(Material.ICE);
                
                target.setHealth(damage);
                Bukkit.broadcastMessage(sender.getName()+ " " + "tried PSI freeze" + " " + taso + "!");
                Bukkit.broadcastMessage(target.getName() + " " + "took" + " "+ ((health - damage)/2) +" "+ "HP of damage!");
              }
              return false;
            }


    //PSI fire
            if (args[0].equalsIgnoreCase("fire"))
            {
              // Fire removes 4 to 6 plus level, and both branches set 75 fire ticks, about 3.75
              // seconds at 20 ticks per second.
              double damage = (health - (4 + (random2.nextInt(3)) + level));
              // Fire costs the tier base plus 6.
              ppCost = ppCost + 6;
              if (pp.get(pelaaja) < ppCost){
                  sender.sendMessage("Not enough PP!");
                  return false;
              }
              pp.put(pelaaja, pp.get(pelaaja) - ppCost);
              if (damage <= 0)
              {
                Bukkit.broadcastMessage(sender.getName()+ " " + "tried PSI fire" + " " + taso + "!");          
                target.setFireTicks(75);
                Bukkit.broadcastMessage(target.getName() + " " + "took mortal damage!");
                target.setHealth(0);
              }
              else if (damage > 0)
              {          
                target.setHealth(damage);
                Bukkit.broadcastMessage(sender.getName()+ " " + "tried PSI fire" + " " + taso + "!");
                target.setFireTicks(75);
                Bukkit.broadcastMessage(target.getName() + " " + "took" + " "+ ((health - damage)/2) +" "+ "HP of damage!");
              }
              return false;
            }

    //PSI starstorm
            if (args[0].equalsIgnoreCase("starstorm"))
            {
              // Starstorm removes 6 to 11 plus level, the widest roll, and costs the tier base
              // plus 24, so omega costs 13 + 24 = 37.
              double damage = (health - (6 + (random2.nextInt(6)) + level));
              ppCost = ppCost + 24;

              if (pp.get(pelaaja) < ppCost){
                  sender.sendMessage("Not enough PP!");
                  return false;
              }
              pp.put(pelaaja, pp.get(pelaaja) - ppCost);

              final World maa = target.getWorld();
              // Four cobblestone blocks start 40 blocks above the target at the corners of a
              // square 14 blocks out on each axis. The x and z signs of each velocity point back
              // toward the target, with a small upward push.
              Location paikka = new Location(maa, Targetx - 14, Targety + 40, Targetz - 14 );

              FallingBlock block = maa.spawnFallingBlock(paikka, Material.COBBLESTONE, (byte) 0);
              block.setVelocity(new Vector(0.4, 0.2, 0.4));

              paikka = new Location(maa, Targetx + 14, Targety + 40, Targetz + 14 );
              block = maa.spawnFallingBlock(paikka, Material.COBBLESTONE, (byte) 0);
              block.setVelocity(new Vector(-0.4, 0.2, -0.4));

              paikka = new Location(maa, Targetx - 14, Targety + 40, Targetz + 14 );
              block = maa.spawnFallingBlock(paikka, Material.COBBLESTONE, (byte) 0);
              block.setVelocity(new Vector(0.4, 0.2, -0.4));

              paikka = new Location(maa, Targetx + 14, Targety + 40, Targetz - 14 );
              block = maa.spawnFallingBlock(paikka, Material.COBBLESTONE, (byte) 0);
              block.setVelocity(new Vector(-0.4, 0.2, 0.4));

              // The damage comes from the health change below, not from the falling blocks.
              if (damage <= 0)
              {
                Bukkit.broadcastMessage(sender.getName()+ " " + "tried PSI starstorm" + " " + taso + "!");
                Bukkit.broadcastMessage(target.getName() + " " + "took mortal damage!");

                target.setHealth(0);
              }
              else if (damage > 0)
              {
                target.setHealth(damage);
                Bukkit.broadcastMessage(sender.getName()+ " " + "tried PSI starstorm" + " " + taso + "!");
                Bukkit.broadcastMessage(target.getName() + " " + "took" + " "+ ((health - damage)/2) +" "+ "HP of damage!");
              }

              return false;
            }

    //PSI thunder
        if (args[0].equalsIgnoreCase("thunder"))
           {
              // The location is read once, so every strike effect in the loop lands where the
              // target stood when the spell was cast; strikeLightningEffect is only visual.
              Location location = target.getLocation();
            
              	
            // Thunder charges the tier base plus 3 once, no matter how many strikes follow.
            ppCost = ppCost + 3;

            if (pp.get(pelaaja) < ppCost){
                sender.sendMessage("Not enough PP!");
                return false;
            }
            pp.put(pelaaja, pp.get(pelaaja) - ppCost);        
            // Number of strikes is max(level, 1): alpha 1, beta 2, gamma 4, omega 7. Each strike
            // misses when random1.nextInt(2) returns 1, a one-in-two chance.
            for(int i = 0; i < Math.max(level, 1); i++)
            {
            if (random1.nextInt(2) == 1)
              {
                  Bukkit.broadcastMessage("The thunder didn't hit anyone!");
              } 
            else
            {
                // Reading health again for each hit makes the hits stack from the current value;
                // each hit removes 5 to 9 plus level.
                health = target.getHealth(); //osumat summautuvat
                double damage = (health - (5 + (random2.nextInt(5)) + level));
                if (damage <= 0)
                  {
                    world.strikeLightningEffect(location);
                    Bukkit.broadcastMessage(sender.getName()+ " " + "tried PSI thunder" + " " + taso + "!");
                    Bukkit.broadcastMessage(target.getName() + " " + "took mortal damage!");

                    target.setHealth(0);
                  } 
                else if (damage > 0)
                  {
                    world.strikeLightningEffect(location);

                    target.setHealth(damage);
                    Bukkit.broadcastMessage(sender.getName()+ " " + "tried PSI thunder" + " " + taso + "!");
                    Bukkit.broadcastMessage(target.getName() + " " + "took" + " "+ ((health - damage)/2) +" "+ "HP of damage!");
                  }
                }
            }//FOR loop loppu
            return false;
            }
    //PSI rockin
            if  (args[0].equalsIgnoreCase("rockin"))
            {
                double damage = (health - (4 + (random2.nextInt(6)) + level));

                ppCost = ppCost + 10;

                if (pp.get(pelaaja) < ppCost){
                    sender.sendMessage("Not enough PP!");
                    return false;
                }
                pp.put(pelaaja, pp.get(pelaaja) - ppCost);

                if (damage <= 0)
                {
                  Bukkit.broadcastMessage(sender.getName()+ " " + "tried PSI rockin" + " " + taso + "!");
                  Bukkit.broadcastMessage(target.getName() + " " + "took mortal damage!");
                  target.setHealth(0);
                }
                else if (damage > 0)
                {
                  target.setHealth(damage);
                  Bukkit.broadcastMessage(sender.getName()+ " " + "tried PSI rockin" + " " + taso + "!");
                  Bukkit.broadcastMessage(target.getName() + " " + "took" + " "+ ((health - damage)/2) +" "+ "HP of damage!");
                }
                    return false;
            }

 //PSI lifeup
            if (args[0].equalsIgnoreCase("lifeup"))
            {
            	
            	// Adding 3 makes alpha heal too: hp = health + level + nextInt(level). Alpha
            	// (level 3) adds 3 to 5, and omega (level 10) adds 10 to 19.
            	level = level + 3; //alpha lifeup on alpha+
            	hp = (health + (level + random1.nextInt(level)));
                
                // Lifeup costs the tier base plus 5.
                ppCost = ppCost + 5;
                
                if (pp.get(pelaaja) < ppCost){
                    sender.sendMessage("Not enough PP!");
                    return false;
                }
                pp.put(pelaaja, pp.get(pelaaja) - ppCost);

                // 20 is the ceiling here; a result above it sets health to exactly 20.
                if (hp > 20)
                {
                  target.setHealth(20);
                  Bukkit.broadcastMessage(sender.getName()+ " " + "tried PSI lifeup" + " " + taso + "!");
                  Bukkit.broadcastMessage(target.getName() + "s" + " " +"HPs are maxed out!");
                }
                else if (hp <= 20)
                {
                  target.setHealth(hp);
                  Bukkit.broadcastMessage(sender.getName()+ " " + "tried PSI lifeup" + " " + taso + "!");
                  // This message reports raw health points, while the damage messages halve them.
                  Bukkit.broadcastMessage(target.getName() + " " + "recovered" + " " + (hp - health) +" "+ "HP!");
                }
            return false;
            }

        //PSI shield
            if (args[0].equalsIgnoreCase("shield"))
            {
            	// Maps the tier levels 0, 2, 4 and 7 onto 1 to 4, and the level 2 branch leaves it
            	// unchanged. The mapped value is later a divisor in 3500 / level, so it can't stay
            	// 0.
            	if(level == 0)
                {
                	level = 1;
                }
                if(level == 2)
                {
                	level = 2;
                }
                if(level == 4)
                {
                	level = 3;
                }
                if(level == 7)
                {
                	level = 4;
                }
                
                
                
               
                // Shield costs the tier base plus 6.
                ppCost = ppCost + 6;

                if (pp.get(pelaaja) < ppCost){
                    sender.sendMessage("Not enough PP!");
                    return false;
                }
                pp.put(pelaaja, pp.get(pelaaja) - ppCost);
                // Duration is 3500 / level ticks: alpha 3500, beta 1750, gamma 1166, omega 875.
                // Higher tiers therefore give stronger but shorter resistance, and the amplifier
                // is the mapped level.
                target.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, (3500 / level), level));  //poion effektin aika jaetaan playerin pp tasolla, millä asetetaan shieldaus määrä
                
                Bukkit.broadcastMessage(sender.getName()+ " " + "tried PSI shield" + " " + taso + "!");
                Bukkit.broadcastMessage(target.getName() + "s" + " " +"body was protected by the shield of light!");
                return false;
            }

        //PSI offense up
            if (args[0].equalsIgnoreCase("offenseup") || (args[0].equalsIgnoreCase("offense up")))
            {
            	// Same tier mapping as shield: 0, 2, 4 and 7 become 1 to 4.
            	if(level == 0)
                {
                	level = 1;
                }
                if(level == 2)
                {
                	level = 2;
                }
                if(level == 4)
                {
                	level = 3;
                }
                if(level == 7)
                {
                	level = 4;
                }            

                // Offense up costs the tier base plus 10.
                ppCost = ppCost + 10;

                if (pp.get(pelaaja) < ppCost){
                    sender.sendMessage("Not enough PP!");
                    return false;
                }
                pp.put(pelaaja, pp.get(pelaaja) - ppCost);
                // Strength lasts 3500 / level ticks, and the broadcast reports the mapped level as
                // the increase.
                target.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, (3500/ level), level));
                Bukkit.broadcastMessage(sender.getName()+ " " + "tried PSI offense up" + " " + taso + "!");
                Bukkit.broadcastMessage(target.getName() + "s" + " " +"offense went up by" + " " + level + "!");
                
              

                
                return false;
            }
        //PSI offense down
            if (args[0].equalsIgnoreCase("offensedown") || (args[0].equalsIgnoreCase("offense down")))
            {
            	// Same tier mapping as shield, which keeps the divisor in the duration above zero.
            	if(level == 0)
                {
                	level = 1; 
                }
                if(level == 2)
                {
                	level = 2;
                }
                if(level == 4)
                {
                	level = 3;
                }
                if(level == 7)
                {
                	level = 4;
                }
                
                
                
               
                // Offense down costs the tier base plus 7.
                ppCost = ppCost + 7;

                if (pp.get(pelaaja) < ppCost){
                    sender.sendMessage("Not enough PP!");
                    return false;
                }
                pp.put(pelaaja, pp.get(pelaaja) - ppCost);
                // Weakness goes on the target, which can be another player, with the same 3500 /
                // level duration.
                target.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, (3500 / level), level));
                Bukkit.broadcastMessage(sender.getName()+ " " + "tried PSI offense down" + " " + taso + "!");
                Bukkit.broadcastMessage(target.getName() + "s" + " " +"offense went down by" + " " + level + "!");
                return false;
            }

        //PSI healing
        if (args[0].equalsIgnoreCase("healing")){
        	
        	
        	// Healing costs the tier base plus 5. It is announced after the debit and before the
        	// roll.
        	ppCost = ppCost + 5;
            
            if (pp.get(pelaaja) < ppCost){
                sender.sendMessage("Not enough PP!");
                return false;
            }
            pp.put(pelaaja, pp.get(pelaaja) - ppCost);
        	Bukkit.broadcastMessage(sender.getName()+ " " + "tried PSI healing" + " " + taso + "!");
            
            // Adds nextInt(max(level, 1)) to saturation, so alpha always adds 0 and omega adds 0
            // to 6.
            float sat  = (target.getSaturation() + random1.nextInt(Math.max(level, 1)));
            // Only when the result stays at 20 or below does healing also put out fire and, from
            // beta up (level above 1), remove every active potion effect. Above 20 the saturation
            // is only capped and nothing is cleared.
            if (sat <= 20)
            {
            	target.setSaturation(sat);
                target.setFireTicks(0); //sammunut
                if(level > 1)   //alpha ei poista potion effecteja
                {
                    for (PotionEffect effect : target.getActivePotionEffects()) 
                        target.removePotionEffect(effect.getType()); 
                }
            }
            else if (sat > 20)
            	target.setSaturation(20);

           
            // Announced in both branches, even when only the cap applied.
            Bukkit.broadcastMessage(target.getName() + " " +"was healed!");                
        }
        else sender.sendMessage("Wrong command");
    }
    else
      sender.sendMessage("Wrong command");
    // Reached after healing and after either "Wrong command" reply, returning false like every
    // other exit.
    return false;
	}
	}
