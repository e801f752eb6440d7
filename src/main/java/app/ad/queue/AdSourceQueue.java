/*
 * Keeps ad sources in order and hands out one that is loaded, rotating through them. register and
 * setSources shape the queue. getAd scans from the front, while createAd resumes after the last
 * source returned and wraps around. Both go through findAvailable, which preloads each unloaded
 * source it passes and stores the hit's position in currentIndex. isReady, findAd and loadAd read
 * the queue without touching that position.
 */
package app.ad.queue;

import ads.core.AdConfig;
import ads.core.AdInstance;
import ads.core.AdProvider;
import ads.core.AdSettings;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.jvm.internal.Intrinsics;

public final class AdSourceQueue implements AdProvider {
    /**
     * Position, in a list copy of the queue, of the source findAvailable last returned; getAd
     * resets it to 0. setSources leaves it unchanged, so the next createAd resumes from the old
     * position in the new order.
     */
    private int currentIndex;
    private ConcurrentLinkedQueue sources = new ConcurrentLinkedQueue();

    /**
     * Scans from startIndex, preloading each unloaded source it passes. It records the index of
     * the hit so createAd can resume after it. It returns null for a null list or when nothing is
     * loaded.
     */
    private final AdInstance findAvailable(List list, int startIndex) {
        if (list == null) {
            return null;
        }
        int size = list.size();
        while (startIndex < size) {
            AdInstance adInstance = (AdInstance) list.get(startIndex);
            if (adInstance.isLoaded()) {
                this.currentIndex = startIndex;
                return adInstance;
            }
            adInstance.preload();
            startIndex++;
        }
        return null;
    }

    @Override // ads.core.AdProvider
    public AdInstance createAd(AdSettings adSettings) {
        Intrinsics.checkNotNullParameter(adSettings, "adSettings");
        // Continue after the last returned source, wrapping to the start.
        int nextIndex = this.currentIndex + 1;
        // Scanning a copy keeps size and indexes fixed for this call even if the queue changes
        // meanwhile.
        List list = CollectionsKt.toList(this.sources);
        // Example with three sources: after index 1 the scan starts at 2; after index 2, nextIndex
        // is 3 and wraps to 0. An empty queue also gives 0, and both scans then find nothing.
        if (nextIndex >= list.size()) {
            nextIndex = 0;
        }
        AdInstance adInstance = findAvailable(list, nextIndex);
        // The second pass covers only indexes before nextIndex, so each source is checked at most
        // once; since the sublist starts at 0, the index it records matches the full list. After a
        // wrap to 0 the sublist is empty and null is returned.
        return adInstance != null ? adInstance : findAvailable(list.subList(0, nextIndex), 0);
    }

    @Override // ads.core.AdProvider
    public boolean isReady() {
        ConcurrentLinkedQueue concurrentLinkedQueue = this.sources;
        boolean ready = false;
        // Stops at the first loaded source; an empty queue yields false.
        if (!(concurrentLinkedQueue instanceof Collection) || !concurrentLinkedQueue.isEmpty()) {
            Iterator it = concurrentLinkedQueue.iterator();
            while (it.hasNext()) {
                AdInstance adInstance = (AdInstance) it.next();
                if (adInstance != null && adInstance.isLoaded()) {
                    ready = true;
                } else {
                    ready = false;
                }
                if (ready) {
                    break;
                }
            }
        }
        return ready;
    }

    @Override // ads.core.AdProvider
    public void register(AdInstance adInstance) {
        Intrinsics.checkNotNullParameter(adInstance, "adSource");
        if (!this.sources.contains(adInstance)) {
            this.sources.add(adInstance);
        }
    }

    @Override // ads.core.AdProvider
    public AdInstance getAd(AdSettings adSettings) {
        Intrinsics.checkNotNullParameter(adSettings, "adSettings");
        // After a hit at index k, the next createAd starts at k+1; if nothing is loaded the
        // position stays 0 and createAd begins at index 1.
        this.currentIndex = 0;
        return findAvailable(CollectionsKt.toList(this.sources), this.currentIndex);
    }

    @Override // ads.core.AdProvider
    public AdInstance findAd(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        try {
            Iterator it = this.sources.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                AdInstance adInstance = (AdInstance) next;
                AdConfig config = adInstance != null ? adInstance.getConfig() : null;
                // Returns the first source whose config label equals name; a source without config
                // never matches.
                if (Intrinsics.areEqual(config != null ? config.getLabel() : null, name)) {
                    return (AdInstance) next;
                }
            }
            return null;
        } catch (Throwable unused) {
            return null;
        }
    }

    @Override // ads.core.AdProvider
    public void setSources(List list) {
        String label;
        Intrinsics.checkNotNullParameter(list, "orderedSources");
        ArrayList arrayList = new ArrayList();
        // Order follows the names, not the old queue: with sources labelled A, B, C and names [C,
        // A], the queue becomes C, A and B is dropped. A repeated name adds its matches again.
        for (String name : (List<String>) list) {
            Iterator it = this.sources.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                AdInstance adInstance = (AdInstance) next;
                AdConfig adConfig = adInstance != null ? adInstance.getConfig() : null;
                if (adConfig != null) {
                    label = adConfig.getLabel();
                } else {
                    label = null;
                }
                if (Intrinsics.areEqual(name, label)) {
                    arrayList.add(next);
                }
            }
        }
        this.sources = new ConcurrentLinkedQueue(arrayList);
    }

    @Override // ads.core.AdProvider
    public void loadAd(AdSettings adSettings) {
        Intrinsics.checkNotNullParameter(adSettings, "adSettings");
        // Preloads each source whatever its state; adSettings is only checked for null.
        Iterator it = this.sources.iterator();
        while (it.hasNext()) {
            ((AdInstance) it.next()).preload();
        }
    }
}
