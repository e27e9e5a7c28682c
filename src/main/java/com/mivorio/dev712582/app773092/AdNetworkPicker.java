/*
 * Picks one interstitial helper by weighted random choice over a list of networks rebuilt on every
 * call, then marks the chosen helper ad-enabled. Each entry's weight is its percentage or, when
 * that is negative, an equal share of 100 split across the entries. totalWeight and the selection
 * loop apply the same rule, so the cumulative weight ends at the total. A single entry is created
 * without a draw, and an empty list returns null.
 */
package com.mivorio.dev712582.app773092;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public final class AdNetworkPicker
{
	private static int percentage1 = -1;
	
	/**
	 * -1 gives the AdMob entry the balance share instead of a fixed weight.
	 */
	private static int admobPercentage = -1;
	
	private static int percentage3 = -1;
	
	private static int percentage4 = -1;
	
	private static int percentage5 = -1;
	
	private static int percentage6 = -1;
	
	private static int percentage7 = -1;
	
	private static int percentage8 = -1;
	
	private static int percentage9 = -1;
	
	private static Random random = new Random();

	static abstract class AdNetwork
	{
		final int percentage;
		final String name;
		
		public AdNetwork(int percentage, String name)
		{
			this.percentage = percentage;
			this.name = name;
		}
		
		abstract InterstitialHelperBase createHelper();
	}
	
	/**
	 * Sums the weights of all networks; a negative percentage counts as the balance percentage.
	 */
	private static int totalWeight(List<AdNetwork> list, int balancePercentage)
	{
		int total = 0;
		for (AdNetwork network : list)
		{
			if (network.percentage < 0)
			{
				total += balancePercentage;
			}
			else
			{
				total += network.percentage;
			}
		}
		return total;
	}
	
	static void reset()
	{
		
	}
	
	public static InterstitialHelperBase pickNetwork()
	{
		final List<AdNetwork> list = new ArrayList<AdNetwork>();
        
				list.add(new AdNetwork(admobPercentage, "AdMob")
        {
			@Override
			final InterstitialHelperBase createHelper()
			{
				return new AdMobInterstitial("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			}
        });

        
        InterstitialHelperBase instance = null;
		if (list.size() > 1)
		{
			final int balancePercentage = 100 / list.size();
			// The draw lies in [0, total), and nextInt needs a positive total. Example: with
			// weights -1, 50, -1 the share is 33 and the total is 116, so a draw of 40 passes 33
			// and stops at 83, choosing the second entry.
			final int rand = random.nextInt(totalWeight(list, balancePercentage));
			int currentWeight = 0;
			for (AdNetwork network : list)
			{
				if (network.percentage < 0)
				{
					currentWeight += balancePercentage;
				}
				else
				{
					currentWeight += network.percentage;
				}
				if (rand < currentWeight)
				{
					instance = network.createHelper();
					break;
				}
			}
		}
		else if (list.size() == 1)
		{
			final AdNetwork network = list.get(0);
			instance = network.createHelper();
		}
		
		if (instance != null)
			instance.adEnabled = true;
		return instance;
	}	
}
