/*
 * Shows a channel's recommendation sections, using the section's adType directly as the
 * RecyclerView view type. registerItemProvider registers the fifteen providers, one of which is
 * given the channel's jumpCity. setSections keeps only the non-null sections whose adType has a
 * registered provider, and passes them on in their original order.
 */
package com.dream.wedding.module.channel;

import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.bean.pojo.ADBase;
import com.dream.wedding.bean.pojo.JumpCity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChannelSubListProvider;
import unnamed.ComboListProvider;
import unnamed.ComboPanelProvider;
import unnamed.DressProvider;
import unnamed.GridRecProvider;
import unnamed.HorizontalRecItemProvider;
import unnamed.HotGridProvider;
import unnamed.HotPhotoGridProvider;
import unnamed.HotTwoColumnProvider;
import unnamed.PlaceProvider;
import unnamed.RankingListProvider;
import unnamed.RankingsProvider;
import unnamed.StrategyListProvider;
import unnamed.StrategyProvider;
import unnamed.StrategyRowProvider;

/**
 * The recommendation sections of a channel page (ChannelBaseResponse.rec). Each ADBase is drawn
 * by the provider whose view type equals its adType; sections of any other type are left out.
 */
public class ChannelRecAdapter extends MultipleItemRvAdapter<ADBase, WeddingBaseViewHolder> {
    private final JumpCity jumpCity;

    public ChannelRecAdapter(JumpCity jumpCity) {
        // The adapter starts with no data, and jumpCity is assigned before finishInitialize,
        // because ComboListProvider is built with it during provider registration.
        super(null);
        this.jumpCity = jumpCity;
        finishInitialize();
    }

    @Override
    protected int getViewType(ADBase ad) {
        // A provider's view type must equal the adType values it is meant to draw.
        return ad.adType;
    }

    @Override
    public void registerItemProvider() {
        BaseItemProvider[] providers = {new HotGridProvider(), new HotTwoColumnProvider(), new HotPhotoGridProvider(),
                new StrategyRowProvider(), new GridRecProvider(), new PlaceProvider(), new DressProvider(),
                new ChannelSubListProvider(), new RankingListProvider(), new ComboPanelProvider(),
                new StrategyListProvider(), new HorizontalRecItemProvider(), new RankingsProvider(),
                new ComboListProvider(jumpCity), new StrategyProvider()};
        for (BaseItemProvider provider : providers) {
            mProviderDelegate.registerProvider(provider);
        }
    }

    /**
     * Shows the sections that a provider draws, in their order.
     */
    public void setSections(List<ADBase> sections) {
        List<ADBase> shown = new ArrayList<>();
        if (sections != null) {
            for (ADBase ad : sections) {
                // A type with no registered provider returns null here. For example, sections [A,
                // null, B], where only A's type is registered, become [A].
                if (ad != null && mProviderDelegate.getItemProviders().get(ad.adType) != null) {
                    shown.add(ad);
                }
            }
        }
        // setNewData replaces the whole list, so a second call discards the earlier sections.
        setNewData(shown);
    }
}
