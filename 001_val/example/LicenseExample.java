import com.brinevik.hiip.bean.LicenseInfo;
import com.brinevik.hiip.bean.Result;
import com.brinevik.hiip.val.LicenseValidationService;

/**
 * A caller of the licence library: validates license.key, found on the classpath, for agent
 * AGENT and client CLIENT. The sample key names MAC addresses of the documentation range, so
 * it is refused on every machine.
 */
public class LicenseExample {

	public static void main(String[] args) {
		LicenseInfo info = new LicenseInfo();
		info.setAgentCode("AGENT");
		info.setClientCode("CLIENT");
		info.setName("license.key");
		Result result = new LicenseValidationService().validate(info);
		System.out.println(result.getStatus() + " " + result.getDescription());
	}

}
