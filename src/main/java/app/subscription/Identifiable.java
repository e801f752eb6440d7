/*
 * Gives each state the integer key that SubscriptionRepository uses to find its subscription.
 */
package app.subscription;

public interface Identifiable
{
    int getKey();
}
