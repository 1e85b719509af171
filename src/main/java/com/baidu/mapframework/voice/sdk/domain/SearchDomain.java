/*
 * Decides between decoding a search response that arrived inside the voice result and starting or
 * dispatching a new one. Both paths build the same spoken search text from centre, keywords and
 * busline after resolveCentre swaps "home"/"company" for stored address names. The constructor
 * stores the raw results JSON in VoiceSession so that, when a home/company centre still needs the
 * address page, the registered listener can re-parse it and rerun handleVoiceResult.
 */
package com.baidu.mapframework.voice.sdk.domain;

import android.text.TextUtils;

import com.baidu.baiduauto.route.AutoCommonAddrSearchPage;
import com.baidu.baidumaps.poisearch.VoicePoiSearch;
import com.baidu.baidumaps.ugc.address.CommonAddressManager;
import com.baidu.baidumaps.ugc.address.CommonAddressManager.AddressItem;
import com.baidu.baidumaps.voice2.helper.HomeCompanyVoiceHelper;
import com.baidu.entity.pb.Result;
import com.baidu.mapframework.provider.search.model.SearchModel;
import com.baidu.mapframework.voice.sdk.common.VoiceTtsPlayer;
import com.baidu.mapframework.voice.sdk.core.VoiceSessionManager;
import com.baidu.mapframework.voice.sdk.dispatch.VoiceSearchDispatcher;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.platform.comapi.newsearch.exception.ProtobufResultException;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufListResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufResult;
import com.baidu.platform.comapi.util.ByteArrayEncoder;
import com.baidu.platform.comjni.tools.MagicMsg;
import com.baidu.platform.comjni.tools.ProtobufUtils;
import com.google.protobuf.micro.MessageMicro;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles search results. A result already carried in the voice data is decoded and passed to the
 * search model. Otherwise a "search" intent starts a new search and an "order" intent goes to
 * dispatchVoiceResult.
 */
public class SearchDomain extends BaseDomainController {

	/**
	 * Stays empty when centre, keywords and busline are all empty; busline is used only when
	 * centre and keywords are both empty.
	 */
	public String resultText = "";

	public SearchDomain(VoiceResult voiceResult) {
		super(voiceResult);
		VoiceSession.getInstance().resultsJson = voiceResult.resultsJson;
	}

	@Override
	public void handleVoiceResult() {
		if (!TextUtils.isEmpty(voiceResult.searchResult)) {
			AbstractSearchResult result = null;
			int type = 0;
			try {
				// The searchResult string is decoded to bytes and split into protobuf messages.
				List<MessageMicro> messages = ProtobufUtils.getMessageLiteList(ByteArrayEncoder
						.decode(voiceResult.searchResult));
				MagicMsg magicMsg = null;
				List<MessageMicro> responses = new ArrayList<MessageMicro>();
				// The type comes from the last Result message in the list; MagicMsg entries are
				// left out of the responses, while Result messages are kept.
				if(messages.size() > 1){
					for (MessageMicro message : messages) {
						if (message instanceof Result) {
							Result res = (Result) message;
							type = res.getType();
						}						
						if (message instanceof MagicMsg) {
							magicMsg = (MagicMsg) message;
							continue;
						}
						responses.add(message);
					}
					if (responses.size() > 1) {
						result = new ProtobufListResult(1024, type, responses);
					} else {
						// If every message was a MagicMsg, responses is empty and get(0) throws.
						// The catch below then stops the handling.
						MessageMicro res = responses.get(0);
						result = new ProtobufResult(1024, type, res);
					}
				} else if (messages.size() == 1) {
					// With a single message no Result is inspected, so type stays 0.
					MessageMicro message = messages.get(0);
					result = new ProtobufResult(1024, type, message);
				} else {
					throw new ProtobufResultException("no PB results from engine!");
				}
			} catch (Exception e) {
				// Speaks a fixed unsupported-query prompt and aborts the voice session.
				VoiceTtsPlayer.getInstance().playText("暂不支持该查询");
				VoiceSessionManager.getInstance().abort();
				return;
			}
			// Any decoding failure, including an empty message list, ends the session above and
			// never reaches this call.
			SearchModel.getInstance().onGetResult(result, false);

			VoicePoiSearch.getInstance().voiceSearchDomain = voiceResult.domain;

			resolveCentre();
			// Example: centre "A" with keywords "B" gives "A附近的B"; centre alone gives "A";
			// keywords alone give "B".
			if (!TextUtils.isEmpty(voiceResult.centre)
					&& TextUtils.isEmpty(voiceResult.keywords)) {
				resultText = voiceResult.centre;
			} else if (!TextUtils.isEmpty(voiceResult.centre)
					&& !TextUtils.isEmpty(voiceResult.keywords)) {
				resultText = voiceResult.centre + "附近的"
						+ voiceResult.keywords;
			} else if (TextUtils.isEmpty(voiceResult.centre)
					&& !TextUtils.isEmpty(voiceResult.keywords)) {
				resultText = voiceResult.keywords;
			} else if (!TextUtils.isEmpty(voiceResult.busline)) {
				resultText = voiceResult.busline;
			}

			VoicePoiSearch.searchManager.searchParams.searchKey = resultText;
			// Dispatches with the type taken from the decoded Result message; this branch does not
			// call super.handleVoiceResult.
			VoicePoiSearch.searchManager.dispatchSearchResult(type);

		} else {
			if ("search".equals(voiceResult.intent)) {
				if (HomeCompanyVoiceHelper.isHomeOrCompanyCentre(voiceResult)) {
					// A false return waits for the address page through the POI listener and
					// returns before any search or super call.
					if (!HomeCompanyVoiceHelper.handleCentreAddress(voiceResult)) {
						registerReDealPoiListener();
						return;
					}
				}
				resolveCentre();
				if (!TextUtils.isEmpty(voiceResult.centre)
						&& TextUtils.isEmpty(voiceResult.keywords)) {
					resultText = voiceResult.centre;
				} else if (!TextUtils.isEmpty(voiceResult.centre)
						&& !TextUtils.isEmpty(voiceResult.keywords)) {
					resultText = voiceResult.centre + "附近的"
							+ voiceResult.keywords;
				} else if (TextUtils.isEmpty(voiceResult.centre)
						&& !TextUtils.isEmpty(voiceResult.keywords)) {
					resultText = voiceResult.keywords;
				} else if (!TextUtils.isEmpty(voiceResult.busline)) {
					resultText = voiceResult.busline;
				}
				VoiceSearchDispatcher.startVoiceResultSearch(resultText,voiceResult);
			} else if ("order".equals(voiceResult.intent)) {
				// Other intents do nothing in this branch except the super call below.
				dispatchVoiceResult(voiceResult);
			}
			super.handleVoiceResult();
		}
	}

	private void registerReDealPoiListener() {
		AutoCommonAddrSearchPage
		.setReDealPOIResultListener(new AutoCommonAddrSearchPage.PoiVoiceListener() {
			@Override
			public void onPoiVoiceResult(VoiceResult mVoiceResult) {
				voiceResult = mVoiceResult;
				reloadResult();
			}
		});
	}

	/**
	 * A parse failure leaves the listener's result in place; a null result falls back to the
	 * shared VoiceResult instance.
	 */
	private void reloadResult() {
		try {
			voiceResult = VoiceResult
					.getInstance().createFromJSON(
							new JSONObject(VoiceSession.getInstance().resultsJson));
		} catch (JSONException e) {
		}
		if (voiceResult == null) {
			voiceResult = VoiceResult.getInstance();
		}
		handleVoiceResult();
	}

	/**
	 * Only the exact strings "home" and "company" are replaced; any other centre is left
	 * unchanged.
	 */
	private void resolveCentre() {
		if (!TextUtils.isEmpty(voiceResult.centre)) {
			if ("home".equals(voiceResult.centre)) {
				AddressItem addressItem = CommonAddressManager.getInstance()
						.getHomeItem();
				voiceResult.centre = addressItem.name;
			} else if ("company".equals(voiceResult.centre)) {
				AddressItem addressItem = CommonAddressManager.getInstance()
						.getCompanyItem();
				voiceResult.centre = addressItem.name;
			}
		}

	}
}
