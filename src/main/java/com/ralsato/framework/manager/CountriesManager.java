/*
 * Fetches the country list from the account service, sorts it by name, moves the configured
 * default country to the front and hands the result to the one registered Callbacks.
 * setAccountService starts a fetch; setonCountriesUpdated either replays a finished list at once
 * or starts another fetch. The observer's onNext replaces mCountries, sets mCompleted and notifies
 * whichever callback is registered at that moment. Phone-length checks read per-code maximum and
 * minimum maps and fall back to computed values when a code has no entry.
 */
package com.ralsato.framework.manager;

import android.content.Context;

import com.ralsato.framework.api.model.BaseResponse;
import com.ralsato.framework.model.Country;
import com.ralsato.framework.service.AccountService;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

public class CountriesManager
{
    private static final String TAG = "CountriesManager";
    private Context mcontext;
    /**
     * A string resource id; its text is parsed as the default country's id, and a value of 0 turns
     * off moving any country to the top.
     */
    private final int mDefaultCountryId;

    private List<Country> mCountries;
    /**
     * Only codes 1 and 33 have a maximum, and the minimum map starts empty, so every minimum
     * lookup takes the fallback.
     */
    private HashMap<Integer, Integer> mMapMaxPhoneLength;
    private HashMap<Integer, Integer> mMapMinPhoneLength;
    private AccountService mAccountService;

    private Callbacks mCallbacks;
    private boolean mCompleted = false;

    public CountriesManager(Context context, int defaultCountryId)
    {
        mcontext = context;
        mDefaultCountryId = defaultCountryId;
        mCountries = new ArrayList<>();

        mMapMaxPhoneLength = new HashMap<>();
        mMapMaxPhoneLength.put(1, 10);
        mMapMaxPhoneLength.put(33, 9);

        mMapMinPhoneLength = new HashMap<>();
    }

    /**
     * Linear scan of the loaded list; returns null for an unknown id or while nothing has been
     * loaded yet.
     */
    public Country getCountryFromId(int countryId)
    {
        for (Country country : mCountries)
        {
            if (countryId == country.getId())
            {
                return country;
            }
        }
        return null;
    }

    public void setAccountService(AccountService NewAccountService, final String accessToken) {
        mAccountService = NewAccountService;
        if(mAccountService != null)
        {
            Timber.i("Retrieving countries...");
            getCountries(accessToken);
        }
        else
        {
            Timber.e("setAccountApi Error: AccountApi is null");
        }
    }

    private void getCountries(final String accessToken){

        mAccountService.getCountriesV2(accessToken).subscribe(new Observer<BaseResponse<List<Country>>>() {
            Disposable d;
            @Override
            public void onSubscribe(Disposable bd) {
                d = bd;
            }

            @Override
            public void onNext(BaseResponse<List<Country>> listBaseResponse) {

                // The list is replaced before the response is checked, so a failed response leaves
                // an empty list and mCompleted keeps its previous value.
                mCountries = new ArrayList<>();

                if(listBaseResponse.isSuccessful() && listBaseResponse.getData() != null) {
                    List<Country> countries = listBaseResponse.getData();
                    if(countries != null && countries.size() > 0)
                    {
                        // Pairs where either country or name is null compare as equal and keep
                        // their relative order under List.sort.
                        countries.sort((country1, country2) ->
                        {
                            if(country1 != null && country2 != null && country1.getName() != null && country2.getName() != null) {
                                return country1.getName().compareTo(country2.getName());
                            }
                            return 0;
                        });


                            // The default country is moved to the top of the list
                            int defaultCountry = Integer.valueOf(mcontext.getString(mDefaultCountryId));
                            if (defaultCountry != 0)
                            {
                                // The default country is removed from the response list so that
                                // addAll below does not add it a second time; the loop stops at
                                // the first match.
                                for (Iterator<Country> iter = countries.iterator(); iter.hasNext(); )
                                {
                                    Country country = iter.next();
                                    if (country.getId() == defaultCountry)
                                    {
                                        mCountries.add(country);

                                        iter.remove();
                                        break;
                                    }
                                }
                            }
                        mCountries.addAll(countries);
                    }


                    // A successful response with an empty list still counts as completed and
                    // delivers an empty list to the callback.
                    if (mCountries != null) {
                        mCompleted = true;
                        if (mCallbacks != null) {
                            mCallbacks.onCountriesUpdated(mCountries);
                        }
                    } else {
                        Timber.e("CountryCallback Error: countries is null");
                        if (mCallbacks != null) {
                            mCallbacks.onCountriesFailed();
                        }
                    }
                }
                else
                {
                    Timber.e("CountryCallback Error: countries is null");
                    if (mCallbacks != null) {
                        mCallbacks.onCountriesFailed();
                    }

                }

            }

            @Override
            public void onError(Throwable e) {
                Timber.e("Unable to retrieve countries. %s", (e == null || e.getMessage() == null) ? "" : e.getMessage());
                if (mCallbacks != null) {
                    mCallbacks.onCountriesFailed();
                }
            }

            @Override
            public void onComplete() {
                // d was captured in onSubscribe, which the Observer contract calls before
                // onComplete.
                d.dispose();
            }
        });
    }

    /**
     * The callback is stored even when no data exists yet, so a fetch already in flight will
     * report to it; once mCompleted is set the list is replayed right away without a new request.
     */
    public void setonCountriesUpdated(Callbacks callbacks, final String accessToken)
    {
        if (callbacks != null)
        {
            mCallbacks = callbacks;
            if (mCompleted)
            {
                callbacks.onCountriesUpdated(mCountries);
            }

            else if(mAccountService != null)
            {
                Timber.i("Retrieving countries...");

                getCountries(accessToken);
            }
            else
            {
                Timber.e("setAccountApi Error: AccountApi is null");
            }
        }
        else
        {
            Timber.e("setonCountriesUpdated: callbacks is null");
        }
    }

    public int getCount()
    {
        return mCountries.size();
    }

    // Falls back to 15 digits when no maximum is known for the country code
    public int getMaxPhoneLength(int countryCode)
    {
        try
        {
            // HashMap.get returns null for a missing code, and unboxing that null to int throws
            // NullPointerException, caught here to return 15; code 1 gives 10, code 44 gives 15.
            return mMapMaxPhoneLength.get(countryCode);
        }
        catch(Exception exc)
        {
            Timber.e("Error in getMaxPhoneLength: " + exc);
            return 15;
        }
    }

    public int getMinPhoneLength(int countryCode)
    {
        try
        {
            return mMapMinPhoneLength.get(countryCode);
        }
        catch(Exception exc)
        {
            // Fallback: 11 digits minus the length of the country code
            int minLen = 11 - String.valueOf(countryCode).length();
            Timber.e("Error in getMinPhoneLength: " + exc);
            return minLen;
        }
    }

    /**
     * Both bounds are inclusive; code 44 accepts lengths 9 to 15. A null gsmNumber throws at
     * length().
     */
    public boolean IsGsmNumberLengthValid(int countryCode, String gsmNumber)
    {
        Timber.i(">>IsGsmNumberLengthValid(" + countryCode + "," + gsmNumber + ")");
        int len = gsmNumber.length();
        int maxLen = getMaxPhoneLength(countryCode);
        int minLen = getMinPhoneLength(countryCode);

        Timber.i("Len=" + len + ", Min=" + minLen + ", Max" + maxLen);

        boolean bResult =  (len >= minLen) && (len <= maxLen);

        Timber.i("<<IsGsmNumberLengthValid()=" + bResult);
        return bResult;
    }

    public interface Callbacks
    {
        void onCountriesUpdated(List<Country> countries);
        void onCountriesFailed();
    }
}
