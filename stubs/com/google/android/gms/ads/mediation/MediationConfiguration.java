// Stand-in for the Google Mobile Ads SDK mediation configuration:
// one mediation network entry of the signal data that SavedState holds. Carries nothing here.
package com.google.android.gms.ads.mediation;

public class MediationConfiguration {
}
