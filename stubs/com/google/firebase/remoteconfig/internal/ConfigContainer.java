// Stand-in for Firebase Remote Config's internal ConfigContainer (com.google.firebase:firebase-config,
// not served by the registry): one set of config values with the time it was fetched and the A/B
// testing experiments that came with it.
package com.google.firebase.remoteconfig.internal;

import java.util.Date;
import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigContainer {
  private final JSONObject configs;
  private final Date fetchTime;
  private final JSONArray abtExperiments;

  public ConfigContainer(JSONObject configs, Date fetchTime, JSONArray abtExperiments) {
    this.configs = configs;
    this.fetchTime = fetchTime;
    this.abtExperiments = abtExperiments;
  }

  public Date getFetchTime() {
    return fetchTime;
  }

  public JSONArray getAbtExperiments() {
    return abtExperiments;
  }
}
