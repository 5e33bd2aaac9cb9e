/*
 * Sends HTTP POST requests to the configured API server and returns the response body as a string,
 * with helpers for JSON serialisation and form encoding. sendPost turns PRIMARY_URL, HA_URL or
 * DR_URL into a base address from PAMApplication.props and builds a client with makeClient. It
 * runs the request on a single-thread executor and waits up to ten minutes. On a 401 it fetches a
 * new token from APIController and calls itself again, with a static counter capping the retries
 * across all calls. Every failure, and an empty body, ends as a null result.
 */
package com.jaldetra.utils;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jaldetra.controller.APIController;
import com.jaldetra.ui.PAMApplication;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.util.EntityUtils;

/**
 * Class which allows to access the API calls and return the response.
 */
public class ARCOSHelper 
{
	private static boolean test401 = false;
	/**
	 * Static, so shared by every call and thread. It counts consecutive 401 retries and is reset
	 * only by a successful response that was sent with a token.
	 */
	private static int count401Try = 0;
	/**
	 * Cap on retries: after ten 401 retries in a row, the next 401 goes to the error branch
	 * instead.
	 */
	private static int count401TryMax = 10;
	private static int failTestCount = 0;

	private final static Logger LOGGER = new Logger();
	
	/**
	 * Method to send the HTTP Post data with Security Token to corresponding API method
	 * 
	 * @param baseUrlFlag - String - PRIMARY_URL/HA_URL/DR_URL
	 * @param apiMethod - String - API Method
	 * @param urlParameters - String -  Post Parameter Data
	 * @param token - String - Security Token
	 * @param requestType - String - Request Type
	 * @return String response
	 */
	
	
	
	public static String sendPost(String baseUrlFlag, String apiMethod, String urlParameters, String token, String requestType) 
	{
		LOGGER.info("In ARCOSHelper : In sendPost method");
		
		String baseUrl = "";
		
		// Any other flag value is used directly as the base address.
		if (baseUrlFlag.equals("PRIMARY_URL"))
			baseUrl = PAMApplication.props.getProperty("PRIMARY_URL");
		else if (baseUrlFlag.equals("HA_URL"))
			baseUrl = PAMApplication.props.getProperty("HA_URL");
		else if (baseUrlFlag.equals("DR_URL"))
			baseUrl = PAMApplication.props.getProperty("DR_URL");
		else
			baseUrl = baseUrlFlag;
		
		String output = "";
		
		try 
		{
			String apiUrl = baseUrl + apiMethod;
			 
			LOGGER.info("In ARCOSHelper : In sendPost method apiUrl :" + apiUrl);

			final DefaultHttpClient httpClient = makeClient();

			// Each socket read may wait up to 300000 ms (five minutes); the overall wait on the
			// worker below is ten minutes.
			httpClient.getParams().setParameter("http.socket.timeout",
					new Integer(5*60*1000));
			
			final HttpPost postRequest = new HttpPost(apiUrl);
	 
			if(urlParameters != null) {
				
				// Turns encoded equals signs back into "=", e.g. "a%3Db" becomes "a=b". The
				// decoded string is also what a 401 retry passes on.
				urlParameters = urlParameters.replaceAll("%3D", "=");
				
				StringEntity input = new StringEntity(urlParameters);
				postRequest.setEntity(input);
			}
			 
			// requestType is sent as the Content-Type value. The token goes into Authorization
			// exactly as given, with no scheme prefix added here.
			postRequest.setHeader("Content-Type", requestType);
			
			if(token != null)
				postRequest.setHeader("Authorization", token);
			
			ExecutorService service = Executors.newSingleThreadExecutor();
			// A one-element array lets the anonymous Runnable hand the response back, since a
			// captured local must be effectively final.
			final HttpResponse[] responseHolder = new HttpResponse[1];
			
			try {
			    Runnable r = new Runnable() {
			        @Override
			        public void run() {
			        	try {
			        		LOGGER.info("In ARCOSHelper : In sendPost method apiUrl :" + apiUrl);

							responseHolder[0] = httpClient.execute(postRequest);
						} catch (ClientProtocolException e) {
							LOGGER.info("In ARCOSHelper : In sendPost method ClientProtocolException :" + e.getMessage());
						} catch (IOException e) {
							LOGGER.info("In ARCOSHelper : In sendPost method IOException :" + e.getMessage());
						} catch(Exception e) {
							LOGGER.info("In ARCOSHelper : In sendPost method Exception :" + e.getMessage());
							// Only exceptions other than protocol and I/O errors raise a dialog
							// from the worker; in every case responseHolder stays null.
							PAMApplication.messageDialog(PAMApplication.error_label.getText(), PAMApplication.getunabletoconlabel(), "", PAMApplication.getprimaryStage());
						}
			        }
			    };
			    Future<?> f = service.submit(r);
			    // Blocks the caller for up to ten minutes. shutdown in the finally block accepts
			    // no new tasks but does not stop a request still running.
			    f.get(10, TimeUnit.MINUTES);     // attempt the task for ten minutes
			}
			catch (final TimeoutException e) {
				
				LOGGER.info("In ARCOSHelper : In sendPost method Exception :" + e.getMessage());
				PAMApplication.messageDialog(PAMApplication.error_label.getText(), PAMApplication.getunabletoconlabel(), "", PAMApplication.stage);

			}
			catch (final ExecutionException e) 
			{
				LOGGER.info("In ARCOSHelper : In sendPost method Exception :" + e.getMessage());
				PAMApplication.messageDialog(PAMApplication.error_label.getText(), PAMApplication.getunabletoconlabel(), "", PAMApplication.stage);

			}
			catch(Exception e)
			{
				LOGGER.info("In ARCOSHelper : In sendPost method Exception :" + e.getMessage());
			}
			finally 
			{
			    service.shutdown();
			}
			
			HttpResponse response = responseHolder[0];
			// A null response means the worker failed or timed out. The exception is caught by the
			// outer handler, and the call returns null.
			if (response == null)
				throw new RuntimeException("Failed : no response received");
			
			if (apiMethod.equals("api/ServiceDetails/GetAssignedServiceList"))
			{
				PAMApplication.sysOut("API responded:" + response.getStatusLine().getStatusCode());
			}
			
			if (response.getStatusLine().getStatusCode() != ConstantValue.SUCCESS_STATUS) {
				// For example, with count401Try at 3, a 401 raises it to 4, gets a fresh token and
				// repeats the call with the same arguments. The retry's result becomes output.
				if (response.getStatusLine().getStatusCode() == 401 && count401Try < count401TryMax)
				{
					count401Try++;
					
					LOGGER.info("In ARCOSHelper : "  + response.getStatusLine().getStatusCode() + ", " + response.getStatusLine().getReasonPhrase() );
					LOGGER.info("Resetting token details");
					token = APIController.resetTokenDetails();
					
					PAMApplication.sysOut("new:" + token);

					output = ARCOSHelper.sendPost(baseUrlFlag, apiMethod, urlParameters, token, requestType);

				}
				else
				{
					// For PRIMARY_URL and HA_URL the next fallback is printed and the exception
					// below is caught by the outer handler. Any other flag returns null at once.
					if (baseUrlFlag.equals("PRIMARY_URL"))
						PAMApplication.sysOut("Trying HA_URL...");
				
					else if (baseUrlFlag.equals("HA_URL"))
						PAMApplication.sysOut("Trying DR_URL...");
				
					else
						return null;
				
				
				throw new RuntimeException("Failed : HTTP error code : "
						+ response.getStatusLine().getStatusCode());
				}
			}
			else
			{
			
				if (token != null)
				{
					// Only token-bearing successes clear the retry count, so unauthenticated calls
					// leave it unchanged.
					count401Try = 0;
				}
				HttpEntity entity =  response.getEntity();
				
				// The body must be read before the connection manager is shut down, because the
				// entity streams from that connection.
				output = EntityUtils.toString(entity, "UTF-8");
				
				httpClient.getConnectionManager().shutdown();
				
			}
	 
		} catch (IOException ex) {
			LOGGER.info("In ARCOSHelper : In sendPost method Exception :" + ex.getMessage());
			return null;
	 
		} catch (Exception e) {
			
			// Same fallback messages as the status-code branch. Afterwards output is still empty,
			// so the method ends by returning null.
			if (baseUrlFlag.equals("PRIMARY_URL"))
				PAMApplication.sysOut("Trying HA_URL..." + apiMethod + " " + e.getMessage());
		
			else if (baseUrlFlag.equals("HA_URL"))
				PAMApplication.sysOut("Trying DR_URL..." + apiMethod + " " + e.getMessage());
		
			else
				return null;
			
			LOGGER.info("In ARCOSHelper : In sendPost method Exception :" + e.getMessage());

		}
		
		LOGGER.info("In ARCOSHelper : Out sendPost");
		
		// Blank or whitespace-only bodies become null, so callers see the same value for failure
		// and for an empty reply.
		return (output == null || output.trim().equals("") ? null  : output);
	}
	
	/**
	 * Method to convert Java Object to Json
	 * 
	 * @param dataObject - Object 
	 * @return Json String
	 */
	public static String convertObjectToJson(Object dataObject)
	{
		LOGGER.info("In ARCOSHelper : In convertObjectToJson method");
		String json = "";
		try
		{
			ObjectMapper objectMapper = new ObjectMapper();
			objectMapper.configure(MapperFeature.USE_ANNOTATIONS, true);
			objectMapper.getFactory().configure(JsonGenerator.Feature.ESCAPE_NON_ASCII, true);
			 
			json = objectMapper.writeValueAsString(dataObject);
		}
		catch(IOException e)
		{
			LOGGER.info("In ARCOSHelper : Exception convertObjectToJson method" + e.getMessage());
		}
		LOGGER.info("In ARCOSHelper : Out convertObjectToJson method");
		
		// On a serialisation error the result is the empty string, not null.
		return json;
	}
	
	/**
	 * Method to generate parameter data for POST JSON call
	 * 
	 * @param params - Map to add all the key & values passed
	 * @return HTTP Parameter Data String
	 * @throws UnsupportedEncodingException - Exception is throw while encoding the URL Parameter
	 */
	public static String getDataString(HashMap<String, String> params) throws UnsupportedEncodingException{
		LOGGER.info("In ARCOSHelper : In convertObjectToJson getDataString");
	    StringBuilder result = new StringBuilder();
	    boolean first = true;
	    // Pairs are joined with "&" in HashMap iteration order, which is not fixed. Each key and
	    // value is URL-encoded as UTF-8, e.g. {a="x y"} gives "a=x+y". A null key or value makes
	    // encode throw.
	    for(Map.Entry<String, String> entry : params.entrySet()){
	        if (first)
	            first = false;
	        else
	            result.append("&");
	 
	        result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
	        result.append("=");
	        result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
	    }
	    LOGGER.info("In ARCOSHelper : out convertObjectToJson getDataString");
	    return result.toString();
	}
	
	/**
	 * Method to create client which provide client connection manager and http client
	 * 
	 * @return DefaultHttpClient
	 */
    public static DefaultHttpClient makeClient()
    {
        // http uses port 80 and https uses port 443 with the default SSL socket factory.
        // SingleClientConnManager holds one connection, which is why sendPost builds a new client
        // for every request.
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
        schemeRegistry.register(new Scheme("https", 443, SSLSocketFactory.getSocketFactory()));
 
        ClientConnectionManager cm = new SingleClientConnManager(schemeRegistry);
        DefaultHttpClient httpclient = new DefaultHttpClient(cm);
 
        return httpclient;
    }

}
