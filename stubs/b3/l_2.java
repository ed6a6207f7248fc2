// Stand-in for the Google Mobile Ads SDK mediation configuration (MediationConfiguration):
// one mediation network entry of the signal data that SavedState holds. Carries nothing here.
package b3;

public class l_2 {
}
